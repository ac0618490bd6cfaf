// Stand-in for the image SDK (TuSDK): the picture changes the turn step offers.
package org.lasque.tusdk.core.view;

public interface TuSdkTouchImageViewInterface {
    enum LsqImageChangeType {
        TypeImageChangeTurnLeft, TypeImageChangeTurnRight, TypeImageChangeMirrorHorizontal, TypeImageChangeMirrorVertical
    }
}
