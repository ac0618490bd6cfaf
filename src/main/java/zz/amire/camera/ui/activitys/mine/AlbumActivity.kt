/*
 * Shows the photos of one album in a three-column grid, lets the user switch into a management
 * mode to select and delete photos, and uploads new photos picked through the TuSdk album
 * component or returned from another screen. The shared list always starts with two placeholder
 * entries, followed by the server's photos, so the selection counts subtract 2. Uploads run one
 * image at a time: upFile sends the image at index, upPicApi adds its url to the album, then index
 * advances and upFile runs again. Deleting and finished uploads post EditAlbumSucc with type 2,
 * which this activity receives itself in onMessage to reload the list.
 */
package zz.amire.camera.ui.activitys.mine

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.FileUpBean
import com.example.kottlinbaselib.beans.eventbus.EditAlbumSucc
import com.example.kottlinbaselib.beans.responce.AlbumPicBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver
import com.hg.kotlin.api.upload.FileUploadObserver
import com.hg.kotlin.api.upload.UploadFileRequestBody

import java.io.File

import kotlinx.android.synthetic.main.activity_album.*

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.lasque.tusdk.core.TuSdkResult
import org.lasque.tusdk.core.activity.ActivityObserver
import org.lasque.tusdk.core.utils.TLog
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo
import org.lasque.tusdk.geev2.TuSdkGeeV2
import org.lasque.tusdk.modules.components.TuSdkComponent

import zz.amire.albumlibrary.utils.AlbumResulUtils
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.camare.LocalCamareAlbumActivity
import zz.amire.camera.ui.adapters.AlbumAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.weights.AlbumDialog

/**
 * description :作品详情页
 */
class AlbumActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener, AlbumAdapter.UpPicOnClickListener {
    //管理按钮
    var tv_right2: TextView? = null
    var tv_right: TextView? = null
    var albumAdapter: AlbumAdapter? = null
    private var title: String? = null
    /**
     * Position in the current upload result of the image being sent; it is set to 0 before every
     * upload run starts.
     */
    var index = 0//当前上传的index

    override fun getlayoutId(): Int {
        return R.layout.activity_album
    }

    override fun initView() {
        title = intent.getStringExtra("title")
        customtoolbar.title = title
        initRefreshLayout(smartlayout)
        // Registration here is paired with the unregister in onDestroy; without it onMessage would
        // never receive the refresh events this activity posts.
        EventBus.getDefault().register(this)
        rv_list.layoutManager = GridLayoutManager(mContext, 3)
        // The adapter gets this same list instance, so changing list and then calling
        // notifyDataSetChanged is how the grid is updated.
        albumAdapter = AlbumAdapter(mContext, list, R.layout.item_album)
        albumAdapter?.upPicOnClickListener = this
        rv_list.adapter = albumAdapter
        rv_list.addItemDecoration(SpaceItemDecoration(2, 4))

    }

    override fun initData() {
        getAlbumData()
    }

    override fun initListener() {
        tv_right2 = customtoolbar.getView<TextView>(R.id.tv_right2)
        tv_right = customtoolbar.getView<TextView>(R.id.tv_right)
        tv_right?.setOnClickListener(this)
        tv_right2?.setOnClickListener(this)
        tv_allcheck?.setOnClickListener(this)
        tv_delete?.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_right -> {
                // The id extra falls back to 0 when absent and is passed on as a string.
                AlbumDialog(mContext).editAlbum(title, 1, intent.getIntExtra("id", 0).toString())
            }
            R.id.tv_right2 -> {
                tv_right2?.let {
                    it.isSelected = !it.isSelected
                }
                // The selected state of tv_right2 is the management-mode flag, and it is also
                // passed to the adapter below.
                if (tv_right2?.isSelected!!) {
                    tv_right?.visibility = View.GONE
                    tv_right2?.setBackgroundResource(R.drawable.shape_ciry_appcolor_bg)
                    tv_right2?.text = "完成"
                    tv_right2?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    tv_right2?.textSize=12f
                    rl_bottom.visibility = View.VISIBLE
                } else {
                    // Leaving management mode clears every check so that old selections are not
                    // carried into the next delete.
                    for (bean in list)
                        bean.isCheck = false
                    tv_right?.visibility = View.VISIBLE
                    tv_right2?.setBackgroundResource(android.R.color.transparent)
                    tv_right2?.text = "管理"
                    tv_right2?.setTextColor(ContextCompat.getColor(mContext, R.color.color_7c7c7c))
                    tv_right2?.textSize=14f
                    rl_bottom.visibility = View.GONE
                }
                albumAdapter?.setCheck(tv_right2?.isSelected!!)
            }
            R.id.tv_allcheck -> {
                tv_allcheck.isSelected = !tv_allcheck.isSelected
                if (tv_allcheck.isSelected) {
                    // Skips the two placeholders; with 7 entries, 5 photos are checked and the
                    // label shows 5.
                    for (bean in list.subList(2, list.size))
                        bean.isCheck = true
                    tv_allcheck.text = "取消全选(${list.size - 2})"
                } else {
                    // Unchecking covers the whole list, placeholders included.
                    for (bean in list)
                        bean.isCheck = false
                    tv_allcheck.text = "全选"
                }
                albumAdapter?.notifyDataSetChanged()

            }
            R.id.tv_delete -> {
                deleteApi()
            }
        }
    }

    private fun deleteApi() {
        var ids = mutableListOf<Int>()
        for (bean in list) {
            if (bean.isCheck)
                ids.add(bean.id)
        }
        var map = mutableMapOf<String, Any>()
        map["uid"] = SPUtils.getString("uid")
        // The checked ids are sent as one JSON array string, for example [12,15].
        map["ids"] = JSON.toJSONString(ids)
        Model.getObservable(Model.getServer().deletePhoto(map), object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
                // Flips the flag back to leave management mode, mirroring the exit branch in
                // onClick; the list itself is then rebuilt by the event posted below.
                tv_right2?.let {
                    it.isSelected = !it.isSelected
                }
                albumAdapter?.setCheck(tv_right2?.isSelected!!)
                tv_right?.visibility = View.VISIBLE
                tv_right2?.setBackgroundResource(android.R.color.transparent)
                tv_right2?.text = "管理"
                tv_right2?.setTextColor(ContextCompat.getColor(mContext, R.color.color_7c7c7c))
                tv_right2?.textSize=14f
                rl_bottom.visibility = View.GONE
                // Type 2 sends onMessage to its reload branch, which refetches the album.
                EventBus.getDefault().post(EditAlbumSucc(title, 2))
            }
        })
    }

    val list: MutableList<AlbumPicBean.DataBean.ListBean> = ArrayList()
    private fun getAlbumData() {
        // Both the activity list and the adapter's data are emptied before the refetch.
        list.clear()
        albumAdapter?.clearData()
        //默认添加两个占位对象
        list.add(AlbumPicBean.DataBean.ListBean())
        // The two placeholders take positions 0 and 1, so photos from the server always start at
        // position 2.
        list.add(AlbumPicBean.DataBean.ListBean())
        val map = mutableMapOf<String, Any>()
        map["uid"] = SPUtils.getString("uid")
        map["class_id"] = intent.getIntExtra("id", 0)
        Model.getObservable(Model.getServer().getAlbumDesc(map), object : CustomObserver<AlbumPicBean>(mvpView) {
            override fun success(t: AlbumPicBean) {

                // Server photos are appended after the placeholders.
                list.addAll(t.data.list)
                albumAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun upPic() {
        // Called with the picked images; it shows the loading dialog and starts the upload chain.
        val delegate = TuSdkComponent.TuSdkComponentDelegate { result, e, _ ->
            TLog.d("onEditMultipleComponentReaded: %s | %s", result, e)
            showLoading()
            // The index goes back to 0 so the upload chain starts from the first image.
            index = 0
            upFile(result)
        }
        ActivityObserver.ins.setMainActivityClazz(LocalCamareAlbumActivity::class.java)
        // Lets the user pick at most 9 images.
        val albumComponent = TuSdkGeeV2.albumMultipleCommponent(this, delegate, 9)//选择框
        albumComponent.showComponent()
    }

    override fun onItemClick(position: Int) {
        // Toggles one item, then recounts all checks; with 6 entries (4 photos), 4 checked sets
        // select-all and shows 4, while 3 checked shows 全选(3).
        val bean = list[position]
        bean.isCheck = !bean.isCheck
        var checkedCount = 0
        for (bean in list) {
            if (bean.isCheck)
                checkedCount++
        }
        if (checkedCount == list.size - 2) {
            tv_allcheck.isSelected = true
            tv_allcheck.text = "取消全选(${list.size - 2})"
        } else {
            tv_allcheck.isSelected = false
            tv_allcheck.text = "全选($checkedCount)"
        }
        albumAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 101, the picked images are read from AlbumResulUtils rather than from data;
        // an empty result returns before any loading is shown.
        if (requestCode == 101) {
            val result = AlbumResulUtils.getResultData()
            if (result.size == 0)
                return
            index = 0
            showLoading()
            // Each image uses its compressed path when that is non-null, else its original path.
            upFile(TuSdkResult().apply { images = result.map { ImageSqlInfo().apply { path = it.commpressPath ?: it.path } } })
        }
    }

    private fun upFile(result: TuSdkResult) {
        var images = result.images
        // Ends the run once index passes the last image; with 3 images, uploads run for 0, 1 and
        // 2, and at 3 the loading closes and a refresh is posted. An empty result ends at once.
        if (index >= images.size) {//上传结束
            dismissLoading()
            EventBus.getDefault().post(EditAlbumSucc(title, 2))
            return
        }
        val file = File(images[index].path)
        val uploadFileRequestBody = UploadFileRequestBody(file, mFileUploadObserver)
        val part = MultipartBody.Part.createFormData("file", file.name, uploadFileRequestBody)
        Model.getObservable(Model.getServer().upFile(part), object : CustomObserver<FileUpBean>(null) {
            override fun success(t: FileUpBean) {
                // The same result is passed along so that the next step in the chain still has the
                // full image list.
                upPicApi(t.data.url, result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed upload closes the loading dialog and stops the chain, so the later
                // images are not sent.
                mvpView.dismissLoading()
            }
        })
    }

    private fun upPicApi(url: String, result: TuSdkResult) {
        var map = mutableMapOf<String, Any>()
        map["uid"] = SPUtils.getString("uid")
        map["class_id"] = intent.getIntExtra("id", 0)
        map["image_url"] = url
        Model.getObservable(Model.getServer().AddAlbumPic(map), object : CustomObserver<BaseResult>(null) {
            override fun success(t: BaseResult) {
                // index moves on only after the url is added, so each image starts uploading only
                // when the previous one is attached.
                index++
                upFile(result)
            }

            // A failed add closes the loading dialog and ends the chain, like a failed upload.
            override fun onError(e: Throwable) {
                super.onError(e)
                mvpView.dismissLoading()
            }
        })
    }

    /**
     * Its callbacks are empty; it is only handed to each UploadFileRequestBody.
     */
    private val mFileUploadObserver = object : FileUploadObserver<ResponseBody>(mvpView) {
        override fun onProgress(progress: Int) {
        }

        override fun onUpLoadSuccess(t: ResponseBody) {

        }

        override fun onUpLoadFail(e: Throwable) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EditAlbumSucc) {
        // Type 1 closes the screen; any other type reloads the photos and takes the event's title.
        if (event.type == 1) {
            finish()
        } else {//刷新界面
            getAlbumData()
            title = event.title
            customtoolbar.title = title
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
