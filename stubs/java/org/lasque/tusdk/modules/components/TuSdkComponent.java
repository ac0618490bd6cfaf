// Stand-in for the image SDK (TuSDK): a component shows its fragment in the mainActivityClazz screen
// (ActivityObserver) and hands each result to the delegate the app passed.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.activity.ActivityObserver;
import org.lasque.tusdk.impl.activity.TuFragment;

public abstract class TuSdkComponent {
    private final Activity mActivity;
    private TuSdkComponentDelegate mDelegate;
    private TuFragment mFragment;

    protected TuSdkComponent(Activity activity) {
        mActivity = activity;
    }

    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    public void setDelegate(TuSdkComponentDelegate delegate) {
        mDelegate = delegate;
    }

    public TuFragment getFragment() {
        return mFragment;
    }

    protected abstract TuFragment buildFragment();

    public void showComponent() {
        mFragment = buildFragment();
        ActivityObserver.ins.present(mActivity, mFragment);
    }

    public void notifyResult(TuSdkResult result) {
        if (mDelegate != null) mDelegate.onComponentFinished(result, null, mFragment);
    }
}
