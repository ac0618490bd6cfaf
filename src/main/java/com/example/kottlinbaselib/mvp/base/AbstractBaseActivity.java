/*
 * Drives the shared screen life cycle around three pieces of state: the loading dialog, an
 * optional SmartRefreshLayout and a CompositeDisposable of requests. dismissLoading resets both
 * the dialog and the refresh layout, so one call after a request ends every busy indicator.
 * onDestroy cancels the stored requests, closes the dialog and removes the activity from
 * AppManager, undoing the registration made at the start of onCreate.
 */
package com.example.kottlinbaselib.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.kottlinbaselib.R;
import com.example.kottlinbaselib.mvp.presenter.IPresenter;
import com.example.kottlinbaselib.mvp.view.IView;
import com.example.kottlinbaselib.utils.AppManager;
import com.example.kottlinbaselib.utils.MyProgressLoading;
import com.example.kottlinbaselib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: creates the presenter, sets getlayoutId(), then runs initView, initData and
 * initListener. Requests handed to disNetWorkRequest are cancelled when the screen is destroyed.
 */
public abstract class AbstractBaseActivity<P extends IPresenter, V extends IView> extends AppCompatActivity
        implements IView, ActivityMvpDelegateCallback<P, V> {
    protected Context mContext;
    // 状态栏深色字体
    protected boolean isBlack;
    /**
     * Null unless a subclass overrides createPresenter. It is built before setContentView, so
     * initView can already use it.
     */
    private P presenter;
    private MyProgressLoading mLoading;
    private SmartRefreshLayout refreshLayout;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        presenter = createPresenter();
        // Built before initView and initData, so either of them can call showLoading.
        mLoading = new MyProgressLoading(this, R.style.DialogStyle);
        setContentView(getlayoutId());
        initView();
        // isBlack is read only here, after initView, so a subclass sets it in a field initializer
        // or in initView; later changes have no effect. The call replaces all other system UI
        // flags and takes effect from API 23.
        if (isBlack) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initData();
        initListener();
    }

    public abstract int getlayoutId();

    public abstract void initView();

    public abstract void initData();

    public void initListener() {
    }

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public V getMvpView() {
        // This is an unchecked cast, so a subclass must itself implement V; otherwise a
        // ClassCastException surfaces where the caller uses the result as V.
        return (V) this;
    }

    // 下拉刷新调用downOnRefresh，上拉加载调用loadMore
    public void initRefreshLayout(SmartRefreshLayout layout) {
        refreshLayout = layout;
        layout.setOnRefreshListener(l -> downOnRefresh());
        layout.setOnLoadMoreListener(l -> loadMore());
    }

    public void loadMore() {
    }

    public void downOnRefresh() {
    }

    @Override
    public void showLoading() {
        // Skips showing the dialog once the activity is finishing.
        if (!isFinishing()) mLoading.show();
    }

    @Override
    public void dismissLoading() {
        mLoading.dismiss();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorStr) {
        ToastUtil.Companion.show(errorStr);
    }

    @Override
    public void showDialog(String content, int what) {
    }

    @Override
    public void onAgainLogin() {
    }

    @Override
    public void disNetWorkRequest(Disposable d) {
        disposables.add(d);
    }

    @Override
    protected void onDestroy() {
        // Cleared rather than disposed, and done first so no request callback reaches the screen
        // while it is torn down.
        disposables.clear();
        mLoading.dismiss();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
