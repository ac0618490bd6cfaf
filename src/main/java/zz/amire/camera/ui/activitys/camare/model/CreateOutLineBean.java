/*
 * Immutable wrapper that holds the list of CreateTempBean it was constructed with.
 */
package zz.amire.camera.ui.activitys.camare.model;

import java.util.List;

public class CreateOutLineBean {

    private List<CreateTempBean> mTempBeans;

    public CreateOutLineBean(List<CreateTempBean> tempBeans) {
        mTempBeans = tempBeans;
    }

    public List<CreateTempBean> getTempBeans() {
        return mTempBeans;
    }
}
