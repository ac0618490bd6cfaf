// Stand-in for the image SDK (TuSDK): base fragment; inflates getRootViewLayoutId(), hands the view to loadView and
// then viewDidLoad, and finds its children by their lsq_* id name.
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdkContext;

public class TuFragment extends Fragment {
    private int mRootViewLayoutId;
    private ViewGroup mRootView;

    public int getRootViewLayoutId() {
        return mRootViewLayoutId;
    }

    public void setRootViewLayoutId(int layoutId) {
        mRootViewLayoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(getRootViewLayoutId(), container, false);
        loadView(mRootView);
        viewDidLoad(mRootView);
        return mRootView;
    }

    protected void loadView(ViewGroup view) {
    }

    protected void viewDidLoad(ViewGroup view) {
    }

    public <T extends View> T getViewById(String name) {
        int id = TuSdkContext.getResId(name, "id");
        return id == 0 ? null : mRootView.findViewById(id);
    }

    public boolean equalViewIds(View a, View b) {
        return a != null && b != null && a.getId() == b.getId();
    }
}
