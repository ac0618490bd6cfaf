package com.example.kottlinbaselib.mvp.base;

import com.example.kottlinbaselib.mvp.presenter.IPresenter;
import com.example.kottlinbaselib.mvp.view.IView;

/**
 * Implementers create a presenter P, keep it cached, and return the view V it is bound to.
 */
public interface BaseDelegateCallback<P extends IPresenter, V extends IView> {
  /**
   * 创建呈现器
   *
   * @return Presenter instance
   */
  P createPresenter();

  /**
   * @return MvpView associated with this delegate
   */
  V getMvpView();

  /**
   * @return Cached Presenter instance
   */
  P getPresenter();

}
