// Stand-in for the image SDK (TuSDK): a parameter slider view of an edit step and who listens to it.
package org.lasque.tusdk.impl.view.widget;

public interface ParameterConfigViewInterface {
    void setDelegate(ParameterConfigViewDelegate delegate);

    interface ParameterConfigViewDelegate {
    }
}
