package zz.amire.camera.weights

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.utils.DialoghintUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver
import io.reactivex.Observable
import kotlinx.android.synthetic.main.dialog_edit_class.view.*
import org.greenrobot.eventbus.EventBus
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model

/**
 * What CollectDialog and AlbumDialog share: a dialog with a title, a name field, an optional private
 * switch and an optional delete button; a request that succeeds toasts its msg, closes it and posts an event.
 */
abstract class EditClassDialog(protected val context: Context) {
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_class, null)
    private val dialog = AlertDialog.Builder(context).setView(view).create()
    protected val uid: String get() = SPUtils.getString("uid")

    /** isPrivate null hides the switch; confirm gets the trimmed name and the switch (1 private, 0 not). */
    protected fun show(head: String, name: String, isPrivate: Int?, confirm: (String, Int) -> Unit) {
        view.tv_title.text = head
        view.et_name.setText(name)
        view.cb_private.visibility = if (isPrivate == null) View.GONE else View.VISIBLE
        view.cb_private.isChecked = isPrivate == 1
        view.tv_close.setOnClickListener { dialog.dismiss() }
        view.tv_confirm.setOnClickListener {
            val text = view.et_name.text.toString().trim()
            if (text.isEmpty()) ToastUtil.show("请输入名称") else confirm(text, if (view.cb_private.isChecked) 1 else 0)
        }
        dialog.show()
    }

    /** Shows the delete button, which asks once more before delete runs. */
    protected fun deletable(question: String, delete: () -> Unit) {
        view.tv_delete.visibility = View.VISIBLE
        view.tv_delete.setOnClickListener {
            DialoghintUtils().init(context).setTitle(question).setAff(R.string.aff).setClose(R.string.close)
                .setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                    override fun aff(alertDialog: AlertDialog) = delete()
                    override fun close(alertDialog: AlertDialog) {}
                }).show()
        }
    }

    protected fun request(call: Observable<BaseResult>, event: Any) {
        Model.getObservable(call, object : CustomObserver<BaseResult>(null) {
            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                dialog.dismiss()
                EventBus.getDefault().post(event)
            }
        })
    }
}
