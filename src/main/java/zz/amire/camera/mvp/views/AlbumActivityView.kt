/*
 * Marks a view as an MVP view without adding any callbacks of its own.
 */
package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.mvp.view.IView

interface AlbumActivityView : IView {
}
