/*
 * Mirrors the activity base for fragments but ties its state to the view rather than to the
 * fragment. The presenter and loading dialog are built in onViewCreated, so they are rebuilt each
 * time the view is re-created, for example on return from the back stack. onDestroyView cancels
 * stored requests and ends busy indicators. mContext comes from onAttach and is never cleared.
 */
package com.example.kottlinbaselib.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kottlinbaselib.R;
import com.example.kottlinbaselib.mvp.presenter.IPresenter;
import com.example.kottlinbaselib.mvp.view.IView;
import com.example.kottlinbaselib.utils.MyProgressLoading;
import com.example.kottlinbaselib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every page: inflates getlayoutId(), then, once the view exists, runs initView, initData
 * and initListener. Requests handed to disNetWorkRequest are cancelled with the view.
 */
public abstract class AbstractBaseFragment<P extends IPresenter, V extends IView> extends Fragment
        implements IView, BaseDelegateCallback<P, V> {
    protected Context mContext;
    private P presenter;
    private MyProgressLoading mLoading;
    private SmartRefreshLayout refreshLayout;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; adding it here as well would fail.
        return inflater.inflate(getlayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        mLoading = new MyProgressLoading(mContext, R.style.DialogStyle);
        initView(view);
        initData();
        initListener();
    }

    // 支持库28的Fragment没有requireView：视图创建后才可调用
    public View requireView() {
        // Returns the root only between onCreateView and onDestroyView; outside that window
        // getView is null and this throws IllegalStateException.
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    public abstract int getlayoutId();

    public abstract void initView(View rootView);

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
        // isAdded guards against presenter callbacks that arrive after the fragment was removed
        // from its activity.
        if (isAdded()) mLoading.show();
    }

    @Override
    public void dismissLoading() {
        // mLoading is null until onViewCreated runs, so a call before then only resets the refresh
        // layout.
        if (mLoading != null) mLoading.dismiss();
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
    public void onDestroyView() {
        disposables.clear();
        // Runs after the requests are cleared, so the dialog is closed and the refresh layout
        // stopped before the view goes away.
        dismissLoading();
        super.onDestroyView();
    }
}
