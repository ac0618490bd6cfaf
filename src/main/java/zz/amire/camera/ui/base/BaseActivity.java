/*
 * Base for activities with a swipe-back helper, toolbar placement and error handling. The helper
 * is built before the superclass onCreate runs, and back presses go through it. Presenter
 * callbacks onError and onAgainLogin are turned into messages for a Handler. The Handler belongs
 * to the thread that creates the activity, so its handling runs there whichever thread made the
 * call. A message with what 0 shows its text as a toast; any other value logs the user out and
 * opens LoginActivity.
 */
package zz.amire.camera.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.example.kottlinbaselib.mvp.base.AbstractBaseActivity;
import com.example.kottlinbaselib.mvp.presenter.IPresenter;
import com.example.kottlinbaselib.mvp.view.IView;
import com.example.kottlinbaselib.utils.DensityUtil;
import com.example.kottlinbaselib.utils.SPUtils;
import com.example.kottlinbaselib.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import zz.amire.camera.R;
import zz.amire.camera.ui.activitys.loginregister.LoginActivity;

/**<p>
 * @Description Base -- activity 基类
 * </p>
 */
public abstract class BaseActivity<P extends IPresenter, V extends IView> extends AbstractBaseActivity<P, V> implements BGASwipeBackHelper.Delegate {
    /** toolbar */
    protected Toolbar mToolbar;
    protected BGASwipeBackHelper mSwipeBackHelper;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, which
     * for an activity is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.Companion.show((String) msg.obj);
            } else {
                // Any what other than 0 clears the saved token and uid, then opens login. This
                // activity is not finished.
                SPUtils.Companion.remove("token");
                SPUtils.Companion.remove("uid");
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    };

    /**
     * setContentView(layoutResID)之前注入初始化滑动返回辅助类.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(String errorMsg) {
        // what 0 selects the toast branch in mHandler, with the error text carried in obj.
        Message msg = new Message();
        msg.obj = errorMsg;
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onAgainLogin() {
        // Any non-zero what reaches the logout branch; 1 is used here.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 滑动返回
     *
     */
    private void initSwipeBackFinish() {
        // The activity is passed as both host and Delegate, so the helper's slide, cancel and
        // executed callbacks come back to this class.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        //屏蔽滑动返回
        mSwipeBackHelper.setSwipeBackEnable(false);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(false);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.5f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);

    }

    /**
     * 导航栏距离顶部距离
     * @param view 导航栏
     */
    public void setViewToolBar(View view) {
        // The margin is only changed above Lollipop; on Lollipop and earlier the layout is left as
        // it is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The cast requires the view's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // If the reported status bar height is 0, a 25dp fallback converted to pixels is used;
            // otherwise the real height becomes the top margin.
            layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this) == 0 ? DensityUtil.dp2px(25.0f) : ImmersionBar.getStatusBarHeight(this);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 正在滑动返回
     *
     * @param slideOffset 从 0 到 1
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    /**
     * 没达到滑动返回的阈值，取消滑动返回动作，回到默认状态
     */
    @Override
    public void onSwipeBackLayoutCancel() {
    }

    /**
     * 滑动返回执行完毕，销毁当前 Activity
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        // The swipe has already passed its threshold, so the helper finishes the activity going
        // backward.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            // A back press during a slide is dropped, so the slide alone decides whether the
            // activity closes.
            return;
        }
        // The helper handles going back instead of super.onBackPressed.
        mSwipeBackHelper.backward();
    }

    /**
     * 是否支持滑动返回。这里在父类中默认返回 true 来支持滑动返回，如果某个界面不想支持滑动返回则重写该方法返回 false 即可
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }
}
