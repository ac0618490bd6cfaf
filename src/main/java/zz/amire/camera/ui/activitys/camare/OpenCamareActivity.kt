/*
 * The entry screen for taking or picking pictures with TuSDK. Once the camera and storage
 * permission check passes, it adds a camera fragment and handles its two outcomes. A captured
 * bitmap is placed in PicContents and handed to AlbumResultActivity along with the template extras
 * this activity was started with. The album action opens TuSDK's multi-select album and then feeds
 * the selection into the multi-image editor, whose result MediaBeanDelegate stores.
 * onActivityResult offers a second route into the editor for images picked elsewhere, and initData
 * clears the shared PicContents lists.
 */
package zz.amire.camera.ui.activitys.camare

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View

import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.PermissionUtils
import com.example.kottlinbaselib.utils.SPUtils

import org.lasque.tusdk.core.TuSdkResult
import org.lasque.tusdk.core.activity.ActivityObserver
import org.lasque.tusdk.core.utils.TLog
import org.lasque.tusdk.geev2.TuSdkGeeV2
import org.lasque.tusdk.impl.activity.TuFragment
import org.lasque.tusdk.impl.components.camera.TuCameraFragment
import org.lasque.tusdk.modules.components.TuSdkComponent.TuSdkComponentDelegate
import org.lasque.tusdk.modules.components.edit.TuDraftImageWrap

import ui.activitys.camare.BeautiPicActivity

import zz.amire.albumlibrary.utils.AlbumResulUtils
import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.base.BaseActivity

class OpenCamareActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener, IView, TuSdkComponentDelegate {
    /**
     * Receives the editor result for the onActivityResult route. It only logs, so those edits are
     * not stored in PicContents.
     */
    override fun onComponentFinished(result: TuSdkResult?, error: Error?, fragment: TuFragment?) {
        TLog.d("onEditMultipleComponentReaded: %s | %s", result, error)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initListener() {
    }

    override fun initView() {

        // If the check fails, no fragment is added and the content area stays empty. 10001 is
        // passed as the request code.
        if (PermissionUtils.checkReadPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 10001, mContext)) {

            val transaction = supportFragmentManager.beginTransaction();
            val fragment = TuCameraFragment()
            fragment.isSaveToTemp = true;
            transaction.add(R.id.fl_content, fragment, fragment.javaClass.name)

            transaction.commit();
            // The listener is attached after commit, which only schedules the transaction, so the
            // fragment is not yet attached at this point.
            fragment.setPicListener(object : TuCameraFragment.PicListener {
                override fun albumAction() {

                    // Both the album branch and the capture branch save 1 under this key before
                    // leaving this screen.
                    SPUtils.save("TuEdiMultiple",1);

                    var delegate = object : TuSdkComponentDelegate {
                        override fun onComponentFinished(result: TuSdkResult?, e: Error?, fragment: TuFragment?) {
                            TLog.d("onEditMultipleComponentReaded: %s | %s", result, e)

                            SPUtils.save("ISADD", false);
                            // Moves the SDK's main activity class from the album host set below to
                            // BeautiPicActivity before the editor is shown.
                            ActivityObserver.ins.mainActivityClazz = BeautiPicActivity::class.java;
                            // The album result goes straight into the editor, and
                            // MediaBeanDelegate, not this activity, receives what the editor
                            // finishes with.
                            val multipleCommponent = TuSdkGeeV2.editMultipleCommponentWithResult(result, this@OpenCamareActivity, MediaBeanDelegate);
                            val editMultipleOption = multipleCommponent.componentOption().editMultipleOption()

                            editMultipleOption.setSaveToAlbum(true);

                            multipleCommponent.showComponent();
                        }

                    }

                    // Points the SDK's main activity class at LocalCamareAlbumActivity for the
                    // album component built next.
                    ActivityObserver.ins.mainActivityClazz = LocalCamareAlbumActivity::class.java;

                    var albumComponent = TuSdkGeeV2.albumMultipleCommponent(this@OpenCamareActivity, delegate, 9)



                    val cameraOption = albumComponent.componentOption().cameraOption()

                    cameraOption.setSaveToAlbum(true);

                    albumComponent.showComponent();
                }

                override fun callBack(filebitmap: Bitmap?) {


                     SPUtils.save("TuEdiMultiple",1);




                     // The bitmap is handed over through PicContents rather than the intent, so
                     // the next screen must read it from there.
                     PicContents.mBitmap = filebitmap;

                     var intent = Intent(mContext, AlbumResultActivity::class.java);

                     // The extras are forwarded unchanged, and a missing temp_outline_id arrives
                     // as 0.
                     intent.putExtra("temp_url", this@OpenCamareActivity.intent.getStringExtra("temp_url"));

                      intent.putExtra("pic_url", this@OpenCamareActivity.intent.getStringExtra("pic_url"));

                      intent.putExtra("temp_outline_id", this@OpenCamareActivity.intent.getIntExtra("temp_outline_id",0));

                      startActivity(intent);

                }
            })
        }
    }

    override fun initData() {
        // Empties both lists so that a new visit does not start with pictures from an earlier one.
        PicContents.clearMediaBeans();
        PicContents.clearCreateTempBean();
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_open_camare;
    }

    override fun onClick(p0: View?) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 is handled, and any other result goes no further than the
        // superclass.
        if (requestCode == 101) {

            val beans = AlbumResulUtils.getResultData();

            if (beans.size == 0) {                                    //判断选择编辑多图没
                return;
            }

            val draftImageList = beans.map {

                val draftImageWrap = TuDraftImageWrap()
                // Each picked file is decoded in full from its compressed path, and a file that
                // cannot be decoded gives a null image.
                draftImageWrap.image = BitmapFactory.decodeFile(it.commpressPath)
                draftImageWrap
            }.toList()
            ActivityObserver.ins.mainActivityClazz = BeautiPicActivity::class.java;

            // This activity is the delegate here, so the editor's result reaches the logging-only
            // onComponentFinished above.
            TuSdkGeeV2
                    .editMultipleCommponentWithDraftImageList(draftImageList, this@OpenCamareActivity, this@OpenCamareActivity)
                    .showComponent()
        }
    }
}
