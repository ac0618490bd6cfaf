/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, role, birthday, address,
 * masked phone and sign. initData fills the views and the avatar, sex, birthday, address and role
 * fields from SPUtils, and the radio listeners, date picker, address screen and avatar upload then
 * change those fields or views. The toolbar's right button calls submit, which sends only the
 * values that differ from the stored ones and, on success, writes them all back to SPUtils. The
 * sign is edited in MineSignActivity and re-read in onResume.
 */
package zz.amire.camera.ui.activitys.mine

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.DatePicker

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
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

import java.io.File

import kotlinx.android.synthetic.main.activity_mine_info_a.*

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.EditAddressActivity
import zz.amire.camera.ui.activitys.loginregister.BindPhoneActivity
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.utils.AmapUtils

class MineInfoAActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {

    /**
     * Holds the stored avatar URL until an upload succeeds, when it takes the URL the server
     * returned; submit sends it as "headimgurl" only if it differs from the stored value.
     */
    var avatar: String? = null
    /**
     * 1 is shown as man and anything else as woman; the value here is replaced by the stored one
     * in initData.
     */
    var sex: Int = 2
    var birthday: String? = null
    var address: String? = null
    /**
     * 1 is photographer and 2 is user, kept in step with rg_role by the listener in initListener.
     */
    var role: Int = 1
    /**
     * Re-reading "usersign" on every resume shows the text MineSignActivity saved before it
     * finished.
     */
    override fun onResume() {
        super.onResume()
        tv_sign.text = SPUtils.getString("usersign")
    }

    override fun initView() {
    }

    override fun initData() {

        avatar = SPUtils.getString("avatar")
        Glide.with(mContext).load(avatar).apply(RequestOptions().error(R.mipmap.icon_a74))
            .into(iv_avatar)
        et_nickname.setText(SPUtils.getString("nickname"))
        sex = SPUtils.getInt("sex")
        birthday = SPUtils.getString("user_birthday")
        address = SPUtils.getString("user_address")
        val phone = SPUtils.getString("phone")
        // The phone is masked to its first and last three characters, e.g. "13812345678" becomes
        // "138****678"; a shorter or empty one shows as it is.
        val phoneStart = phone?.take(3)
        val phoneEnd = phone?.takeLast(3)
        // With no stored address, a location lookup is requested and its callback fills both the
        // field and the view, so submit will send the found address as a change.
        if (address.isNullOrEmpty()) {
            AmapUtils.setLocationListenerArea(
                object : AmapUtils.LocationListenerArea {
                    override fun getResultAdd(result: String?) {
                        tv_address.text = result
                        address=result
                        tv_address.text=address
                    }
                })
        }

        tv_bindphone.text = if (phone.length > 6) phoneStart + "****" + phoneEnd else phone
        tv_birthday.text = birthday
        tv_address.text = address
        // Any stored value other than 1, including a missing one, checks the woman button.
        if (sex == 1) {
            rb_man.isChecked = true
        } else {
            rb_woman.isChecked = true

        }
        role = SPUtils.getInt("role")
        // Any role other than 1 checks the user button.
        if (role == 1) {
            rb_photographer.isChecked = true

        } else {
            rb_user.isChecked = true
        }
    }

    override fun initListener() {
        ll_avatar.setOnClickListener(this)
        ll_bindphone.setOnClickListener(this)
        ll_birthday.setOnClickListener(this)
        ll_address.setOnClickListener(this)
        ll_sign.setOnClickListener(this)
        // The radio listeners are the only place sex and role change after initData, and submit
        // reads these fields rather than the buttons.
        rg_sex.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_man -> sex = 1
                R.id.rb_woman -> sex = 2

            }
        }
        rg_role.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_photographer -> role = 1
                R.id.rb_user -> role = 2

            }
        }

        customtoolbar.setOnRightClickListener(object : CustomToolBar.OnRightClickListener {
            override fun onRight() {
                submit()
            }
        })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens a single-image gallery with a 1:1 crop; the result arrives in onActivityResult
            // under request code 102.
            R.id.ll_avatar -> {
                PictureSelector.create(mContext as Activity)
                    .openGallery(PictureMimeType.ofImage())//只选择图片
                    .maxSelectNum(1)//最多选择张数
                    .previewImage(true)//是否可预览图片
                    .theme(R.style.picture_default_style)//主题样式
                    .imageSpanCount(3)//每行的图片个数
                    .compress(true)//是否压缩
                    .isGif(false)//选择图片时是否显示gif
                    .showCropFrame(true)//是否显示裁剪框
                    .isZoomAnim(false)
                    .cropCompressQuality(90)
                    .enableCrop(true)
                    .withAspectRatio(1, 1)
                    .minimumCompressSize(2048)//小于多少kb的图片不压缩
                    .forResult(102)
            }
            R.id.ll_bindphone -> {
                startActivity(
                    Intent(
                        mContext,
                        BindPhoneActivity::class.java
                    ).putExtra("type", 2)
                )
            }
            // The birthday only changes the text view; submit reads it back from tv_birthday.
            R.id.ll_birthday -> {
                val datePickerDialog = DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT)
                datePickerDialog.setOnDateSetListener(object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                        // DatePicker months start at 0, so picking 5 March 2000 gives month 2 and
                        // the text "2000-3-5".
                        tv_birthday.text = "$year-${month+1}-$dayOfMonth"
                    }

                })
                val datePicker = datePickerDialog.datePicker
                // Setting maxDate to now stops a future date being chosen.
                datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.setCanceledOnTouchOutside(false)
                datePickerDialog.show()


            }
            // The chosen address comes back under request code 1011 in the "result" extra.
            R.id.ll_address -> {
                startActivityForResult(
                    Intent(
                        mContext,
                        EditAddressActivity::class.java
                    ),1011
                )
            }
            R.id.ll_sign -> {
                startActivity(
                    Intent(
                        mContext,
                        MineSignActivity::class.java
                    )
                )


            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {
                // cutPath is the cropped file's path, which is what gets uploaded.
                val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
                if (obtainMultipleResult.size > 0) {
                    val localMedia = obtainMultipleResult[0]
                    upFile(localMedia.cutPath)

                }
            }
            101 -> {
                data?.let {
                    val name = it.getStringExtra("name")
                    tv_address.text = name
                    address=name
                }
            }
            1011 -> {
                data?.let {
                    val result = it.getStringExtra("result")
                    address = result
                    tv_address.text = address
                }
            }
        }
    }

    /**
     * Only fields that differ from SPUtils go into the map. For example, if only sex went from 2
     * to 1, the request body is sex=1 plus uid.
     */
    private fun submit() {
        val hashMap = LinkedHashMap<String, Any?>()
        if (sex != SPUtils.getInt("sex")) {
            hashMap["sex"] = if (sex == 1) 1 else 2
        }
        if (et_nickname.text.toString().trim() != SPUtils.getString("nickname")) {
            hashMap["nickname"] = et_nickname.text.toString().trim()

        }
        if (role != SPUtils.getInt("role")) {
            hashMap["user_type"] = if (role == 1) 1 else 2
        }
        if (address != SPUtils.getString("user_address")) {
            hashMap["user_address"] = address
        }
        birthday = tv_birthday.text.toString().trim()
        if (birthday != SPUtils.getString("user_birthday")) {
            hashMap["user_birthday"] = birthday
        }
        if (avatar != SPUtils.getString("avatar")) {
            hashMap["headimgurl"] = avatar
        }

        // uid is added after this check, so it never counts as a change; with nothing changed no
        // request is made.
        if (hashMap.size == 0) {
            ToastUtil.show("无需更新")
            return
        }
        hashMap["uid"] = SPUtils.getString("uid")

        Model.getObservable(
            Model.getServer().upUserInfo(hashMap),
            object : CustomObserver<BaseResult>(mvpView) {
                // All current values are written back, changed or not, so the next submit compares
                // against what the server now holds.
                override fun success(t: BaseResult) {
                    ToastUtil.show("修改成功")
                    SPUtils.save("avatar", avatar!!)
                    // A blank nickname is stored locally as the phone number instead of an empty
                    // string.
                    if (et_nickname.text.toString().trim().isEmpty()) {
                        SPUtils.save("nickname", SPUtils.getString("phone")!!)
                    } else {
                        SPUtils.save("nickname", et_nickname.text.toString().trim())

                    }
                    SPUtils.save("sex", sex)
                    SPUtils.save("user_birthday", birthday!!)
                    SPUtils.save("user_address", address!!)
                    SPUtils.save("role", role)
                    finish()
                }


            }

        )

    }

    /**
     * Passed into each UploadFileRequestBody for progress and completion, but its callbacks do
     * nothing; the avatar URL comes from the upFile response instead.
     */
    private val mFileUploadObserver =
        object : FileUploadObserver<ResponseBody>(mvpView) {
            override fun onUpLoadSuccess(t: ResponseBody) {
            }

            override fun onUpLoadFail(e: Throwable) {
            }

            override fun onProgress(progress: Int) {

            }
        }

    /**
     * The upload only sets avatar and shows the image; the profile keeps the old avatar until
     * submit sends "headimgurl".
     */
    private fun upFile(cutPath: String) {
        val file = File(cutPath)
        //构造上传请求
        val fileRequestBody = UploadFileRequestBody(file, mFileUploadObserver)
        // The multipart field is named "file" and keeps the cropped file's own name.
        val part = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)
        Model.getObservable(Model.getServer().upFile(part), object : CustomObserver<FileUpBean>(mvpView) {
            override fun success(t: FileUpBean) {
                avatar = t.data.url
                GlideUtils.showHead(mContext, iv_avatar, avatar)
            }

            // The loading indicator is dismissed here after the base error handling runs.
            override fun onError(e: Throwable) {
                super.onError(e)
                mvpView.dismissLoading()
            }

        })
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_mine_info_a
    }
}
