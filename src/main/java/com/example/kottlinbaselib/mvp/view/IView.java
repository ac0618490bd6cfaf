package com.example.kottlinbaselib.mvp.view;

import io.reactivex.disposables.Disposable;

/**
 * What every screen, popup and adapter offers its presenter and CustomObserver.
 */
public interface IView {
    void showLoading();

    void dismissLoading();

    void onError(String errorStr);

    void showDialog(String content, int what);

    void onAgainLogin();

    // 保存请求，页面销毁时取消
    void disNetWorkRequest(Disposable d);
}
