/*
 * Gives an MVP view one argument-free callback, sendSucc, for a presenter to invoke.
 */
package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.mvp.view.IView

interface SendSmsIView : IView {
    fun  sendSucc()
}
