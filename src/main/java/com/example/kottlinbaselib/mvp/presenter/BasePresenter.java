/*
 * Keeps the view given to the constructor and returns it from getMvpView; nothing clears it.
 */
package com.example.kottlinbaselib.mvp.presenter;

import com.example.kottlinbaselib.mvp.view.IView;

public class BasePresenter<V extends IView> implements IPresenter {
    private V mvpView;

    public BasePresenter(V view) {
        mvpView = view;
    }

    public V getMvpView() {
        return mvpView;
    }
}
