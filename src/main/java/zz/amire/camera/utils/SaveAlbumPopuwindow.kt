/*
 * Shows the user's album classes in a two-column grid inside a popup and saves the given file into
 * whichever class is tapped. The constructor inflates the layout and calls initBindHolder. That
 * registers with EventBus, wires the create button and the grid, and loads the first page of
 * classes. A tap starts two chained requests: the file is uploaded first, then the URL it returns
 * is added to the chosen class. On success the popup posts CreateAlbumClassSucc(1) and dismisses
 * itself, and onDismiss unregisters from EventBus. CreateAlbumClassSucc events of other types and
 * UpCollect events clear the grid and reload it.
 */
package zz.amire.camera.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.FileUpBean
import com.example.kottlinbaselib.beans.eventbus.CreateAlbumClassSucc
import com.example.kottlinbaselib.beans.eventbus.UpCollect
import com.example.kottlinbaselib.beans.responce.MineAlbumClassBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BasePopuWindow
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver
import com.hg.kotlin.api.upload.FileUploadObserver
import com.hg.kotlin.api.upload.UploadFileRequestBody
import java.io.File
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.MineAlbumAdapter
import zz.amire.camera.weights.AlbumDialog

class SaveAlbumPopuwindow(context: Context, url: File) : BasePopuWindow<BasePresenter<IView>, IView>(context) {

    /**
     * Backing list shared with the adapter, so it must be changed in place and followed by a
     * notify call rather than replaced. It is declared above init because initBindHolder, called
     * from init, reads it.
     */
    val list: MutableList<MineAlbumClassBean.DataBean.ListBean> = ArrayList()
    var adapter: MineAlbumAdapter? = null
    var activity = 1
    var url: File? = null

    init {
        var view = LayoutInflater.from(context).inflate(R.layout.popu_album, null)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        this.url = url
        mHolder = CommonViewHolder(view)
        setBackgroundDrawable(ColorDrawable(0x0))
        // Registers this class as its own dismiss listener, so onDismiss runs and the EventBus
        // registration is released.
        this.setOnDismissListener(this)
        initBindHolder(mHolder)
    }

    override fun initBindHolder(holder: CommonViewHolder) {
        // Paired with the unregister in onDismiss; this runs once per popup instance, from the
        // constructor.
        EventBus.getDefault().register(this)
        holder.setOnClickListener(R.id.tv_creaate) {
            AlbumDialog(mContext).createAlbum()
        }
        val rv = mHolder.getView<RecyclerView>(R.id.rv_list)
        rv.layoutManager = GridLayoutManager(mContext, 2)
        adapter = MineAlbumAdapter(mContext, list, R.layout.item_mine_album)
        rv.adapter = adapter
        rv.addItemDecoration(SpaceItemDecoration(3, 20))
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItem(i: Int) {
                // The index comes from the adapter and matches the position in list, including the
                // blank entry that getalbum puts at the front. url is non-null here because init
                // assigns it from the constructor argument.
                addAlbum(list.get(i).id, url!!)
            }
        })
        getalbum()
    }

    private fun addAlbum(classId: Int, url: File) {
        showLoading()
        // Wrapping the file with mFileUploadObserver is safe at click time even though that
        // property is declared below init, because clicks happen only after construction has
        // finished.
        val fileRequestBody = UploadFileRequestBody(url, mFileUploadObserver)
        // Sends the file as a multipart field named "file", using the file's own name.
        val photo = MultipartBody.Part.createFormData("file", url.getName(), fileRequestBody)
        Model.getObservable(Model.getServer().upFile(photo), object : CustomObserver<FileUpBean>(null) {
            override fun success(t: FileUpBean) {
                var maps = LinkedHashMap<String, Any?>()
                maps["uid"] = SPUtils.getString("uid")
                maps["class_id"] = classId
                maps["image_url"] = t.data.url
                Model.getObservable(Model.getServer().AddAlbumPic(maps), object : CustomObserver<BaseResult>(null) {
                    override fun success(data: BaseResult) {
                        this@SaveAlbumPopuwindow.dismissLoading()
                        ToastUtil.show(data.msg!!)
                        // Type 1 marks a post from this popup; its own onMessage ignores that
                        // type, so this post does not trigger a reload here.
                        EventBus.getDefault().post(CreateAlbumClassSucc(1))
                        this@SaveAlbumPopuwindow.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Hides the loading shown in addAlbum when adding to the class fails.
                        this@SaveAlbumPopuwindow.mvpView.dismissLoading()
                    }
                })
            }

            // If the upload fails, the second request is never made, so the loading shown at the
            // start is hidden here.
            override fun onError(e: Throwable) {
                super.onError(e)
                this@SaveAlbumPopuwindow.mvpView.dismissLoading()
            }
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CreateAlbumClassSucc) {
        // Skips type 1, which this class posts after saving a picture. Any other type means
        // classes changed, so the grid is rebuilt.
        if (event.type != 1) {
            // Cleared first because getalbum appends to list instead of replacing it.
            list.clear()
            getalbum()
        }
    }

    /**
     * Every callback is empty, so upload progress and results are handled only by the
     * CustomObserver in addAlbum.
     */
    private val mFileUploadObserver = object : FileUploadObserver<ResponseBody>(mvpView) {
        override fun onUpLoadSuccess(responseBody: ResponseBody) {

        }

        override fun onUpLoadFail(e: Throwable) {

        }

        override fun onProgress(progress: Int) {

        }
    }

    override fun createPresenter(): BasePresenter<IView> {
        return BasePresenter(mvpView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpCollect) {
        list.clear()
        getalbum()
    }

    override fun onDismiss() {
        EventBus.getDefault().unregister(this)
        super.onDismiss()
    }

    private fun getalbum() {
        val maps = HashMap<String, Any?>()
        maps.put("uid", SPUtils.getString("uid"))
        // Only page 1 is requested, and no further pages are ever loaded.
        maps.put("page", 1)
        Model.getObservable(Model.getServer().albumClass(maps), object : CustomObserver<MineAlbumClassBean>(mvpView) {
            override fun success(t: MineAlbumClassBean) {
                // Puts one blank ListBean at index 0, but only when the server returns at least
                // one class. For example, 3 classes give 4 grid items, and an empty result leaves
                // the grid empty.
                if (t.data.list.size > 0)
                    list.add(MineAlbumClassBean.DataBean.ListBean())
                list.addAll(t.data.list)
                this@SaveAlbumPopuwindow.adapter?.notifyDataSetChanged()
            }
        })
    }

}
