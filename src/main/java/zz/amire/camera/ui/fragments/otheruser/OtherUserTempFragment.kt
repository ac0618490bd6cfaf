/*
 * Loads another user's templates into a two-column staggered grid and sizes each item before
 * showing it. initData calls getTemp, which reads the uid extra from the host activity's intent
 * and requests page one of the template list. On success, initDta walks the returned items one at
 * a time through Glide and records each thumbnail's pixel size, or a 200 by 200 default. Only
 * after the last item does it append the whole batch and notify the adapter. The request's
 * Disposable arrives through disNetWorkRequest and is disposed in onDestroyView.
 */
package zz.amire.camera.ui.fragments.otheruser

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.kottlinbaselib.beans.responce.MineTempBean
import com.example.kottlinbaselib.beans.responce.MineTempBean.DataBean.ListBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_other_user_temp.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.OtherUserCollectAdapter
import zz.amire.camera.ui.base.BaseFragment

class OtherUserTempFragment : BaseFragment<BasePresenter<IView>, IView>() {

    /**
     * Rows handed to the adapter; initDta appends to it only after every item in a batch has a
     * size.
     */
    val list = mutableListOf<ListBean>()

    var adapter: OtherUserCollectAdapter? = null

    var page: Int = 1

    internal var disposable: Disposable? = null

    /**
     * Position of the next item to measure in initDta; it is a field rather than a parameter so
     * the Glide callbacks, which run later, read and advance the same counter.
     */
    private var index: Int = 0

    override fun initView(rootView: View) {
        initRefreshLayout(smartlayout)

        var mManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_list.layoutManager = mManager

        adapter = OtherUserCollectAdapter(mContext, list, R.layout.item_otheruser_temp)
        rv_list.adapter = adapter

        smartlayout.setEnableRefresh(false)

        rv_list.addItemDecoration(SpaceItemDecoration(5, 0))

    }

    override fun getlayoutId(): Int {
        return R.layout.fragment_other_user_temp
    }


    override fun initData() {
        getTemp()
    }

    private fun getTemp() {
        // uid is null when the activity is gone or the extra is absent, and it is put into the
        // request map as is.
        val uid = activity?.intent?.getStringExtra("uid")
        val map = mutableMapOf<String, Any?>()
        showLoading()
        map["uid"] = uid
        map["active"] = 1
        map["page"] = page
        Model.getObservable(
            Model.getServer().mineTemp(map),
            object : CustomObserver<MineTempBean>(null) {
                override fun success(t: MineTempBean) {
                    initDta(t.data.list)
                }
            })
    }

    // Measures each thumbnail in turn, then shows the whole list
    private fun initDta(items: MutableList<ListBean>) {
        // Base case of the walk: an empty batch reaches it at once because index starts at 0, and
        // the list then stays empty and the entry view is shown.
        if (index >= items.size) {
            dismissLoading()
            list.addAll(items)
            if (list.size > 0) {
                entry.visibility = View.GONE
                smartlayout.visibility = View.VISIBLE
            } else {
                smartlayout.visibility = View.GONE
                entry.visibility = View.VISIBLE
            }
            // Worked example: with 4 rows already shown and 6 new items, list.size becomes 10, so
            // 6 rows are reported as inserted starting at position 4.
            adapter?.notifyItemRangeInserted(list.size - items.size, items.size)
        } else if (TextUtils.isEmpty(items[index].thum)) {
            items[index].image_w = 200
            items[index].image_h = 200
            index++
            initDta(items)
        } else {
            // Only one bitmap load is in flight at a time, since the next item starts from inside
            // these callbacks; the loading indicator stays up until the last one returns.
            Glide.with(this).asBitmap().load(items[index].thum)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        items[index].image_w = resource.width
                        items[index].image_h = resource.height
                        index++
                        initDta(items)
                    }

                    // A failed load falls back to the same 200 by 200 size as a missing URL, so
                    // one bad image does not stop the walk.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        items[index].image_w = 200
                        items[index].image_h = 200
                        index++
                        initDta(items)
                    }
                })
        }
    }

    /**
     * Keeps the network subscription so it can be cancelled when the view is torn down.
     */
    override fun disNetWorkRequest(d: Disposable) {
        disposable = d
    }

    override fun onDestroyView() {
        // Disposing before super.onDestroyView stops a late response from reaching initDta after
        // the views it touches are gone.
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
        super.onDestroyView()
    }

}
