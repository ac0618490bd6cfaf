// Stand-in for the image SDK (TuSDK): host screen of a component; subclasses call setRootView(layout, wrapId) in
// initActivity, and the fragment of the component being shown goes into wrapId.
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.lasque.tusdk.core.activity.ActivityObserver;

public class TuFragmentActivity extends FragmentActivity {
    private int mRootWrapId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        initView();
        TuFragment fragment = ActivityObserver.ins.takeFragment();
        if (fragment != null) getSupportFragmentManager().beginTransaction().add(mRootWrapId, fragment).commit();
    }

    protected void initActivity() {
    }

    protected void initView() {
    }

    public void setRootView(int layoutResId, int rootWrapId) {
        setContentView(layoutResId);
        mRootWrapId = rootWrapId;
    }
}
