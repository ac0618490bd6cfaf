/*
 * Shows a finished picture, held in the shared PicContents.mBitmap, next to two images whose
 * addresses come from the intent. It also tells the server that a template was used once the data
 * is set up. Back closes the screen. Confirm saves the bitmap through SavePicUtils and closes once
 * the save succeeds. Edit also saves first, then opens the TuSdk multi-image edit component on the
 * saved file, so editing always works on a file on disk and never on the in-memory bitmap.
 */
package zz.amire.camera.ui.activitys.camare

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import java.io.File
import java.util.LinkedHashMap

import org.lasque.tusdk.core.TuSdkResult
import org.lasque.tusdk.core.activity.ActivityObserver
import org.lasque.tusdk.core.utils.TLog
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo
import org.lasque.tusdk.geev2.impl.components.TuEditMultipleComponent
import org.lasque.tusdk.impl.activity.TuFragment
import org.lasque.tusdk.modules.components.TuSdkComponent

import ui.activitys.camare.BeautiPicActivity

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.utils.SavePicUtils

class AlbumResultActivity : BaseActivity<BasePresenter<IView>, IView>() , IView, View.OnClickListener, TuSdkComponent.TuSdkComponentDelegate {
    var bitmap:Bitmap?=null
    override fun getlayoutId(): Int {
        return R.layout.activity_album_result
    }

    override fun initView() {
        isBlack = true
        // Read once here and kept for both the save and the edit actions.
        bitmap=PicContents.mBitmap
        GlideUtils.show(mContext,findViewById(R.id.iv_pic),bitmap)

        GlideUtils.show(mContext, findViewById<ImageView>(R.id.iv_outline), intent.getStringExtra("temp_url"))
        GlideUtils.show(mContext, findViewById<ImageView>(R.id.iv_temp), intent.getStringExtra("pic_url"))

    }

    override fun initData() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_aff).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(this)


        addUserNum()
    }

    private fun addUserNum() {
        // Falls back to 0 when the caller passed no id, and the value is sent under the key
        // "thrend_id".
        val temp_outline_id = intent.getIntExtra("temp_outline_id", 0)
        val params = LinkedHashMap<String, Any>()
        params["thrend_id"] = temp_outline_id
        // The success callback is empty, so the server's reply is never used.
        Model.getObservable(Model.getServer().addTempUser(params), object : CustomObserver<BaseResult>(null) {
            override fun success(baseResult: BaseResult) {


            }
        })
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
            R.id.iv_aff ->

                SavePicUtils.saveBitmap(mContext,bitmap,object:SavePicUtils.SavePicListener{
                    override fun saveSuccess(file: File?) {
                        ToastUtil.show("保存成功")
                        finish()
                    }

                })
            R.id.iv_edit -> {
                val imageSqlInfos = ArrayList<ImageSqlInfo>()
                val imageSqlInfo = ImageSqlInfo()

                // The edit component takes file paths, so the bitmap must be saved first.
                // Everything that follows runs only inside the save success callback.
                SavePicUtils.saveBitmap(mContext,bitmap,object:SavePicUtils.SavePicListener{
                    override fun saveSuccess(file: File?) {
                        imageSqlInfo.path = file?.absolutePath
                        imageSqlInfos.add(imageSqlInfo)

                        // Registers BeautiPicActivity as the main activity class with TuSdk's
                        // ActivityObserver before the component opens.
                        ActivityObserver.ins.setMainActivityClazz(BeautiPicActivity::class.java)
                        ActivityObserver.ins.topActivity

                        val editMultipleComponent = TuEditMultipleComponent(this@AlbumResultActivity)
                        // The delegate only logs the result. The activity's own
                        // onComponentFinished is not the delegate here.
                        editMultipleComponent.setDelegate(ComponentLogDelegate)
                        editMultipleComponent.imageSqlInfoList = imageSqlInfos
                        editMultipleComponent.showComponent()
                        editMultipleComponent.fragment

                    }

                })
            }
        }
    }

    override fun onComponentFinished(tuSdkResult: TuSdkResult?, error: Error?, fragment: TuFragment?) {

    }
    /**
     * Logs the edit component's result and error through TLog and does nothing else.
     */
    private object ComponentLogDelegate : TuSdkComponent.TuSdkComponentDelegate {
        override fun onComponentFinished(result: TuSdkResult?, error: Error?, fragment: TuFragment?) {
            TLog.d("onEditMultipleComponentReaded: %s | %s", result, error)
        }
    }
}
