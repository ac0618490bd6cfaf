// Stand-in for BGA SwipeBackLayout's helper: no swipe gesture (the app turns it off); going back finishes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    /**
     * These setters ignore their arguments, and isSliding always gives false, unlike the library,
     * which applies them to a swipe-back layout that tracks the drag.
     */
    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) { return this; }
    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean only) { return this; }
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) { return this; }
    public BGASwipeBackHelper setShadowResId(int resId) { return this; }
    public BGASwipeBackHelper setIsNeedShowShadow(boolean show) { return this; }
    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean gradient) { return this; }
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) { return this; }
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) { return this; }

    public boolean isSliding() {
        return false;
    }

    public void swipeBackward() {
        activity.finish();
    }

    public void backward() {
        activity.finish();
    }
}
