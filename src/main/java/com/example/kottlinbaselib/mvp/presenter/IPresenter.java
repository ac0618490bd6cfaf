package com.example.kottlinbaselib.mvp.presenter;

/**
 * Marks a presenter; the base screens create one through createPresenter().
 */
public interface IPresenter {
}
