// Stand-in for the image SDK (TuSDK GeeV2): base of a camera fragment built from a TuCameraOption; it shows its
// getRootViewLayoutId(). The camera screen the app runs is impl.components.camera.TuCameraFragment.
package org.lasque.tusdk.geev2.impl.components.camera;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment {
}
