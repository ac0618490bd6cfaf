/*
 * A PopupWindow base class that also serves as an IView, so a presenter can drive loading, errors
 * and re-login on it. Each constructor creates the presenter, a loading dialog and
 * focus/outside-touch settings, and registers the popup as its own dismiss listener. The two
 * constructors that take a content view also wrap it in a CommonViewHolder and then call
 * initBindHolder. showAtLocation dims the host window to alpha 0.7. Dismissal disposes the stored
 * request and restores alpha 1.0. Errors and re-login go through a Handler, which either shows a
 * toast or finishes all activities.
 */
package com.example.kottlinbaselib.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.kottlinbaselib.R;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.presenter.IPresenter;
import com.example.kottlinbaselib.mvp.view.IView;
import com.example.kottlinbaselib.utils.AppManager;
import com.example.kottlinbaselib.utils.MyProgressLoading;
import com.example.kottlinbaselib.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

/**
 *
 *  对popuwindow也抽出基类
 *
 * */
public abstract class BasePopuWindow<P extends IPresenter,V extends IView> extends PopupWindow implements IView,PopupWindow.OnDismissListener{
//公用的contentview
    protected View conttentView;
    /**
     * Created once in each constructor by createPresenter and handed out unchanged by
     * getPresenter.
     */
    private P mPresenter;
    protected CommonViewHolder mHolder;
    protected Context mContext;
    private MyProgressLoading mLoading;
    /**
     * Only the latest Disposable from disNetWorkRequest is kept; a new call replaces the previous
     * one, and onDismiss disposes whichever is held.
     */
    Disposable d;
    public BasePopuWindow(Context context,View contentView,int w,int h) {
        super(contentView,w,h);
        mContext = context;
        conttentView=contentView;
        this.setFocusable(true);
        mPresenter=createPresenter();
        this.setOutsideTouchable(true);
        // 定义一个Holder
        mHolder = new CommonViewHolder(contentView);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoading = new MyProgressLoading(mContext, R.style.DialogStyle);
//消失时恢复背景透明度
     this.setOnDismissListener(this);
     // Runs last, after the holder exists, so subclasses can look up views from the inflated
     // content.
     initBindHolder(mHolder);
    }

    /**
     * Inflates layoutId with a null parent and sizes the popup to full width and wrap-content
     * height.
     */
    public BasePopuWindow(Context context, int layoutId) {
        super(context);
        mContext = context;
        mPresenter=createPresenter();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 定义一个Holder
        mHolder = new CommonViewHolder(view);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoading = new MyProgressLoading(mContext, R.style.DialogStyle);
//消失时恢复背景透明度
        this.setOnDismissListener(this);
        initBindHolder(mHolder);
    }

    /**
     * This constructor sets no content view and creates no holder, so mHolder stays null and
     * initBindHolder is never called; the background is semi-transparent black instead of
     * transparent.
     */
    public BasePopuWindow(Context context) {
        super(context);
        mPresenter=createPresenter();
        mContext = context;
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x77000000));
        mLoading = new MyProgressLoading(mContext, R.style.DialogStyle);
//消失时恢复背景透明度
        this.setOnDismissListener(this);
    }

    /**
     * 显示dialog加载
     */
    @Override
    public void showLoading() {
        mLoading.show();
    }


    @Override
    public void dismissLoading() {
        mLoading.dismiss();
    }
    /**
     * what 0 shows msg.obj as a toast; any other what finishes every activity tracked by
     * AppManager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.Companion.show((String) msg.obj);
            }
            else{
                AppManager.getAppManager().finishAllActivity();
            }
        }
    };
    /**
     * 当发生错误的时候触发
     */
    @Override
    public void onError(String errorStr) {
        // Error text is sent as what 0, so the Handler takes the toast branch.
        Message msg = new Message();
        msg.obj = errorStr;
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showDialog(String content, int what) {
  // 暂时没有实现功能

    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        super.showAtLocation(parent,gravity,x,y);
        // Only this show overload is overridden, so showing the popup another way leaves the
        // window alpha unchanged.
        setBackgroundAlpha(0.7f);

    }

    @Override
    public void onAgainLogin() {
        // what 1 takes the Handler's else branch and finishes all activities.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // mContext must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity)mContext).getWindow().setAttributes(lp);
    }
    @Override
    public void onDismiss() {

        // Disposes only a live request; null or already disposed requests are skipped.
        if(d!=null&&!d.isDisposed()){
            d.dispose();
        }
        // Undoes the 0.7 dimming applied in showAtLocation.
        setBackgroundAlpha(1.0f);

    }
   // 保存请求，消失时取消
    @Override
    public void disNetWorkRequest(Disposable disposable) {
        d=disposable;

    }

    public P getPresenter() {
        return mPresenter;
    }
    public abstract  P createPresenter();

    public V getMvpView() {
        // Unchecked cast; it holds only when the concrete subclass actually implements V.
        return (V) this;
    }
    // 初始化holder的视图
    protected abstract void initBindHolder(CommonViewHolder holder);
}
