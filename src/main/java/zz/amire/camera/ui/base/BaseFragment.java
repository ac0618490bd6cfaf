/*
 * Base for fragments that reports presenter errors and re-login requests through a Handler made
 * when the fragment is constructed. onError shows the text as a toast. onAgainLogin removes the
 * stored token and uid and starts LoginActivity.
 */
package zz.amire.camera.ui.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.kottlinbaselib.mvp.base.AbstractBaseFragment;
import com.example.kottlinbaselib.mvp.presenter.IPresenter;
import com.example.kottlinbaselib.mvp.view.IView;
import com.example.kottlinbaselib.utils.SPUtils;

import zz.amire.camera.ui.activitys.loginregister.LoginActivity;

/**
 * <p>
 * 说明:Fragment基类 <br>
 */
public abstract class BaseFragment<P extends IPresenter, V extends IView> extends AbstractBaseFragment<P, V> {

    /**
     * Same dispatch as in BaseActivity: what 0 shows a toast, and anything else clears token and
     * uid and opens login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
            } else {
                SPUtils.Companion.remove("token");
                SPUtils.Companion.remove("uid");
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    };


    @Override
    public void onError(String errorMsg) {
        Message msg = new Message();
        msg.obj = errorMsg;
        // what is never set, so it stays at Message's default of 0 and the handler takes the toast
        // branch.
        mHandler.sendMessage(msg);
    }

    @Override
    public void onAgainLogin() {
        // 1 is non-zero, so the handler takes the logout branch.
        mHandler.sendEmptyMessage(1);
    }
}
