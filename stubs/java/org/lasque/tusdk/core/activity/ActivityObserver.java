// Stand-in for the image SDK (TuSDK): knows the top activity and the activity class (mainActivityClazz) that hosts
// the next component screen; showComponent opens that class and it picks up the component's fragment.
package org.lasque.tusdk.core.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.lasque.tusdk.impl.activity.TuFragment;

public class ActivityObserver {
    public static final ActivityObserver ins = new ActivityObserver();
    private Class<?> mMainActivityClazz;
    private Activity mTopActivity;
    private TuFragment mFragment;

    public Class<?> getMainActivityClazz() {
        return mMainActivityClazz;
    }

    public void setMainActivityClazz(Class<?> clazz) {
        mMainActivityClazz = clazz;
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }

    public void present(Activity from, TuFragment fragment) {
        mFragment = fragment;
        from.startActivity(new Intent(from, mMainActivityClazz));
    }

    /** The fragment waiting for its host; null once taken. */
    public TuFragment takeFragment() {
        TuFragment fragment = mFragment;
        mFragment = null;
        return fragment;
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) { mTopActivity = a; }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) { if (a == mTopActivity) mTopActivity = null; }
        });
    }
}
