/*
 * Loads hot tags and trend details for the view, and publishes a trend after uploading each
 * template's local images. Publishing starts at upFile, which walks the list by index through
 * asynchronous callbacks: a local temp_thum is compressed, uploaded, and its URL and size written
 * back into the same entry. If outline_thum is non-empty, upFileTemp uploads it before the walk
 * moves on. Once the index passes the end, the mutated list is serialized into the map and
 * releaseTrend posts it.
 */
package zz.amire.camera.mvp.presenters

import android.os.Environment

import com.alibaba.fastjson.JSON
import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.FileUpBean
import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.Contents
import com.example.kottlinbaselib.utils.LogUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver
import com.hg.kotlin.api.upload.FileUploadObserver
import com.hg.kotlin.api.upload.UploadFileRequestBody

import java.io.File

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.ReleaseTrendIView
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean

class ReleaseTrendPresenter(view: ReleaseTrendIView) : BasePresenter<ReleaseTrendIView>(view) {

    fun getHotTag() {

        Model.getObservable(Model.getServer().getTag(), object : CustomObserver<HotTagBean>(mvpView) {

            override fun success(t: HotTagBean) {
                mvpView.setHotTag(t.data)
            }
        })
    }

    /**
     * The uid is sent only when one is stored; without it the request carries just the trend id
     * under the key "thrend_id".
     */
    fun trendDescData(trend_id: Int) {
        var params = LinkedHashMap<String, Any>()
        params.put("thrend_id", trend_id)
        if (!SPUtils.getString("uid").isNullOrEmpty()) {
            params.put("uid", SPUtils.getString("uid")!!)
        }

        Model.getObservable(Model.getServer().trendDesc(params), object : CustomObserver<TrendDescBena>(mvpView) {
            override fun success(t: TrendDescBena) {
                mvpView.trendDesc(t.data)
            }
        })
    }

    /**
     * On success the server's message is shown before the view is told the release succeeded.
     */
    fun releaseTrend(map: Map<String, Any>) {
        JSON.toJSONString(map)
        Model.getObservable(Model.getServer().releaseTrend(map), object : CustomObserver<BaseResult>(mvpView) {

            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                mvpView.releaseSucc()
            }

        })
    }


    /**
     * Call with i = 0. Each step recurses from a network callback, so this returns before the
     * chain ends. For example, with two entries where the first is already "http..." and the
     * second is local with no outline, the calls are i=0 (skip), i=1 (upload), i=2 (release).
     */
    fun upFile(mutableList: List<CreateTempBean>, i: Int, map: MutableMap<String, Any>, active: Int) {
        mvpView.showLoading()
        // Terminal case: an empty list reaches it at once and publishes "[]" as the template.
        if (i >= mutableList.size) {
            mvpView.dismissLoading()
            val value = JSON.toJSONString(mutableList)
            LogUtils.I(value)
            map.put("template", value)
            map.put("active", active)
            // A stored uid is required here; the non-null assertion throws if none exists.
            map.put("uid", SPUtils.getString("uid")!!)
            this.releaseTrend(map)
            return
        }
        val temp_thum = mutableList[i].temp_thum
        // Entries that already hold a remote address need no upload
        if (temp_thum.startsWith("http")) {
            this.upFile(mutableList, i + 1, map, active)
            return
        }
        val file = File(mutableList[i].temp_thum)

        var folder = File(Environment.getExternalStorageDirectory().path + "/mssimgs")
        if (!folder.exists()) folder.mkdir()

        Luban.with(Contents.mContext)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        var fileRequestBody = UploadFileRequestBody(file, mFileUploadObserver)
                        var part = MultipartBody.Part.createFormData("file", file?.name, fileRequestBody)
                        // No view is passed to this observer, so the onError override below must
                        // dismiss the loading itself. A failed upload ends the chain without
                        // publishing.
                        Model.getObservable(Model.getServer().upFile(part), object : CustomObserver<FileUpBean>(null) {
                            override fun success(t: FileUpBean) {
                                mutableList[i].temp_thum = t.data.url
                                mutableList[i].width = t.data.image_width
                                mutableList[i].height = t.data.image_height
                                // The outline upload reuses index i; upFileTemp is what advances
                                // to i + 1.
                                if (null != mutableList[i].outline_thum && mutableList[i].outline_thum.isNotEmpty()) {
                                    upFileTemp(mutableList, i, map, active)
                                } else {
                                    upFile(mutableList, i + 1, map, active)
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                mvpView.dismissLoading()
                            }
                        })

                    }

                    override fun onStart() {
                    }


                    override fun onError(e: Throwable?) {
                        // not compressed: the original file is uploaded instead
                        onSuccess(file)
                    }
                }).launch() //启动压缩
    }

    /**
     * Uploads the outline image uncompressed, stores its remote URL in the same entry, then
     * resumes upFile at the next index. It expects outline_thum to be a local path.
     */
    fun upFileTemp(mutableList: List<CreateTempBean>, i: Int, map: MutableMap<String, Any>, active: Int) {
        val file = File(mutableList[i].outline_thum)

        var fileRequestBody = UploadFileRequestBody(file, mFileUploadObserver)
        var part = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)
        Model.getObservable(Model.getServer().upFile(part), object : CustomObserver<FileUpBean>(null) {
            override fun success(t: FileUpBean) {
                mutableList[i].outline_thum = t.data.url
                upFile(mutableList, i + 1, map, active)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mvpView.dismissLoading()
            }
        })

    }

    /**
     * All request bodies in this presenter share this one observer, whose callbacks are empty, so
     * upload progress and results reported through it are ignored.
     */
    val mFileUploadObserver = object : FileUploadObserver<ResponseBody>(mvpView) {

        override fun onUpLoadSuccess(t: ResponseBody) {
        }

        override fun onUpLoadFail(e: Throwable) {
        }

        override fun onProgress(progress: Int) {
        }


    }

}
