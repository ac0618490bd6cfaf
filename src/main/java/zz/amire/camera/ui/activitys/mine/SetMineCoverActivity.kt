/*
 * Shows the cover image whose URL arrives in the "image" extra and lets the user replace it with
 * one gallery picture cropped to 16:9. The picker opens as soon as the screen sets up its data,
 * and again from the toolbar's right button through a one-entry popup. Both paths return through
 * onActivityResult under request code 102. An empty pick closes the screen. Otherwise the cropped
 * file is shown, uploaded as a multipart "file" part, and the URL the server returns is then saved
 * as the stored uid's self_cover_image. imageUrl holds the URL on display: first the one from the
 * intent, then the one from the upload.
 */
package zz.amire.camera.ui.activitys.mine

import android.app.Activity
import android.content.Intent

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.FileUpBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.CustomToolBar
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver
import com.hg.kotlin.api.upload.FileUploadObserver
import com.hg.kotlin.api.upload.UploadFileRequestBody
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_set_mine_cover.*

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.weights.ExitloginPopu

class SetMineCoverActivity : BaseActivity<BasePresenter<IView>,IView>() {

  var imageUrl=""

    override fun getlayoutId(): Int =R.layout.activity_set_mine_cover

    override fun initView() {
      imageUrl =  intent.getStringExtra("image")
      GlideUtils.show(mContext,iv_pic,imageUrl)
    }

    override fun initData() {
      // Returning true consumes the long press, so nothing else reacts to it.
      iv_pic.setOnLongClickListener {
        true
      }

    // Runs with no tap, so the picker covers the screen right away. Its choice comes back to
    // onActivityResult with code 102.
    PictureSelector.create(mContext as Activity)
        .openGallery(PictureMimeType.ofImage())
        .maxSelectNum(1)
        .previewImage(true)
        .theme(R.style.picture_default_style)
        .imageSpanCount(3)
        .compress(true)
        .isGif(false)
        .showCropFrame(true)
        .isZoomAnim(false)
        .cropCompressQuality(90)
        .enableCrop(true)
        .withAspectRatio(16, 9)
        .minimumCompressSize(2048)
        .forResult(102) //结果回调onActivityResult code

      customtoolbar.setOnRightClickListener (object: CustomToolBar.OnRightClickListener{
        override fun onRight() {
          val list = ArrayList<String>()
          list.add("从相册里选择照片")
          // The popup holds a single entry, so itemClick opens the same picker whatever pos and
          // type are.
          ExitloginPopu.instnance(mContext).init(iv_pic, list, 1, "更换个人主页封面").setClickinterfaceListener(object: ExitloginPopu.ClickinterfaceListener{
            override fun title() {

            }

            override fun itemClick(pos: Int, type: Int) {
              PictureSelector.create(mContext as Activity)
                  .openGallery(PictureMimeType.ofImage())
                  .maxSelectNum(1)
                  .previewImage(true)
                  .theme(R.style.picture_default_style)
                  .imageSpanCount(3)
                  .compress(true)
                  .isGif(false)
                  .showCropFrame(true)
                  .isZoomAnim(false)
                  .cropCompressQuality(90)
                  .enableCrop(true)
                  .withAspectRatio(16, 9)
                  .minimumCompressSize(2048)
                  .forResult(102) //结果回调onActivityResult code
            }

            override fun close() {

            }
          })
        }

      })

    }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only code 102 is handled here. Other results go only to the super call above.
    if (requestCode == 102) {
      val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
      // With an empty selection the screen closes instead of keeping the old cover.
      if (selectList.size == 0) {
        finish()
        return
      }
      // 上传照片到服务端
      GlideUtils.show(mContext, iv_pic, selectList[0].cutPath)
      upFile(selectList[0].cutPath)
    }
  }


  private fun upFile(cutPath: String) {

    val file = File(cutPath)
    //三个参数分别为 表单字段名、文件名、requestBody
    val filePart =  MultipartBody.Part.createFormData("file", file.name, UploadFileRequestBody(file, mFileUploadObserver))

    Model.getObservable(Model.getServer().upFile(filePart), object : CustomObserver<FileUpBean>(mvpView) {


      override fun success(t: FileUpBean) {

        // The profile update starts only inside this success callback, so self_cover_image gets
        // the server URL and never the local file path.
        imageUrl = t.data.url
        GlideUtils.show(mContext,iv_pic,imageUrl)
        val map = linkedMapOf<String, Any>()
        map["uid"] = SPUtils.getString("uid")
        map["self_cover_image"] = imageUrl
        Model.getObservable(
          Model.getServer().upUserSeleImg(map),
          object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
              ToastUtil.show(t.msg)
            }

          })



      }


      // On upload failure only the loading indicator is dismissed. The profile update is not
      // attempted.
      override fun onError(e: Throwable) {
        super.onError(e)
        mvpView!!.dismissLoading()
      }
    })
  }

  /**
   * Every callback is empty, so progress and the body-level result are ignored. The server's reply
   * is handled by the CustomObserver in upFile.
   */
  private val mFileUploadObserver =
      object : FileUploadObserver<ResponseBody>(mvpView) {
        override fun onUpLoadSuccess(t: ResponseBody) {}

        override fun onUpLoadFail(e: Throwable) {}

        override fun onProgress(progress: Int) {}
      }
    }
