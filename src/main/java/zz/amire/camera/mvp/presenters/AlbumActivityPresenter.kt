/*
 * Presenter bound to an AlbumActivityView that adds nothing to BasePresenter.
 */
package zz.amire.camera.mvp.presenters

import com.example.kottlinbaselib.mvp.presenter.BasePresenter

import zz.amire.camera.mvp.views.AlbumActivityView

class AlbumActivityPresenter(view: AlbumActivityView) : BasePresenter<AlbumActivityView>(view) {
}
