// Stand-in for the image SDK (TuSDK): its ease-in-out curve, the platform's.
package org.lasque.tusdk.core.utils.anim;

public class AccelerateDecelerateInterpolator extends android.view.animation.AccelerateDecelerateInterpolator {
}
