/*
 * Drives a trend detail screen. It loads the trend, its comments and its album, and sends collect,
 * like, follow and comment requests through Model.getObservable with CustomObserver callbacks,
 * passing results to TrendDescView. Three lists back three RecyclerView adapters: callbacks append
 * to a list and then notify its adapter if that adapter has been built. trendDescData must succeed
 * before initTopPic runs, because initTopPic hands avatar and nickname to its adapter and picks
 * the grid layout from the top picture count at that moment.
 */
package zz.amire.camera.mvp.presenters

import android.content.Context
import android.content.Intent
import android.support.annotation.DrawableRes
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.example.kottlinbaselib.beans.CommentBean
import com.example.kottlinbaselib.beans.responce.CommListBean
import com.example.kottlinbaselib.beans.responce.DescAlbumBean
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.TrendDescView
import zz.amire.camera.ui.activitys.MoreCommActivity
import zz.amire.camera.ui.adapters.CommListAdapter
import zz.amire.camera.ui.adapters.TrendDescAlbumAdapter
import zz.amire.camera.ui.adapters.TrendDescTopPicAdapter

/**
 * The context is kept in mContext and used to build adapters, layout managers, drawables and the
 * intent for the full comment screen.
 */
class TrendDescPresenter(view: TrendDescView,context: Context): BasePresenter<TrendDescView>(view) {


    /**
     * Each adapter stays null until its init method runs, so callbacks that arrive earlier skip
     * the notify through the safe call.
     */
    private var adapterTopPic: TrendDescTopPicAdapter?=null
    private var adapterComm: CommListAdapter? = null
    private var adapterAlbum: TrendDescAlbumAdapter? = null



    /**
     * Each list is passed to its adapter's constructor, so callbacks update what is displayed by
     * changing the list and then calling notifyDataSetChanged.
     */
    private var topPicList: MutableList<TrendDescBena.DataBean.TemplatesBean> = mutableListOf()
    private var commList: MutableList<CommListBean.DataBean.ListBean> = mutableListOf()
    private var albumList: MutableList<DescAlbumBean.DataBean> = mutableListOf()

    /**
     * Filled by the trendDescData callback and read only when initTopPic builds the top picture
     * adapter.
     */
    private var avatar:String?=null
    private var nickname:String?=null
    /**
     * Goes up by one on every getCommListData call.
     */
    var commPage:Int = 0


    private var mContext: Context? = null
    init {
        mContext=context
    }

    /**
     * Twelve columns can be split evenly into cells spanning 12, 6, 4 or 3, which gives rows of
     * one, two, three or four pictures.
     */
    fun initTopPic(recycler: RecyclerView){

        val manager = GridLayoutManager(mContext, 12)
        recycler.layoutManager = manager

        // The user info is set once here, so avatar and nickname must already be loaded or the
        // adapter gets nulls.
        adapterTopPic = TrendDescTopPicAdapter(mContext!!, topPicList, R.layout.item_editdoc)
        adapterTopPic?.setUserInfo(avatar,nickname)
        recycler.adapter = adapterTopPic

        // createLine reads topPicList.size now, so pictures added later do not change the span
        // layout.
        createLine(recycler,manager)
    }


    /**
     * Sends the user's uid with the trend id and category id, then passes the response data
     * straight to the view.
     */
    fun collect(trendid:Int,id:Int){

        var map = mutableMapOf<String,Any>()

        map.put("uid", SPUtils.getString("uid"))
        map.put("thrend_id",trendid)
        map.put("cate_id",id)
        Model.getObservable(Model.getServer().trendCollect(map),object : CustomObserver<TrendLikeBean>(mvpView){
            override fun success(t: TrendLikeBean) {
                mvpView.collectResult(t.data)
            }
        })
    }

    /**
     * Adds spacing between cells, then picks a span rule from the picture count; each call adds
     * another spacing decoration.
     */
    private fun createLine(rv_list: RecyclerView, manager: GridLayoutManager) {
        rv_list.addItemDecoration(SpaceItemDecoration(2,  5))




        // Position 0 spans the full row for every count except 2. For 8 items, position 0 takes
        // 12, positions 1 to 3 take 4 each (a row of three), and positions 4 to 7 take 3 each (a
        // row of four). Counts of 0 or more than 9 keep the default span of 1, which packs twelve
        // items per row.
        when (topPicList.size) {
            1 -> {
                manager.spanSizeLookup = object  : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        //只有一行的时候
                        return when (position) {
                            0 -> {
                                12
                            }
                            else -> {
                                3
                            }
                        }

                    }
                }
            }
            // With two pictures, each takes half a row, so they sit side by side and there is no
            // full-width first picture.
            2 -> {

                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 6
                    }
                }
            }
            3 -> {
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> {
                                12
                            }
                            else -> {
                                6
                            }
                        }

                    }
                }
            }
            4 -> {
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 12
                            else -> 4
                        }
                    }
                }
            }
            5 -> {
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 12
                            else -> 6
                        }
                    }
                }
            }
            // With six pictures: one full row, then two halves, then three thirds.
            6 -> {
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 12
                            1, 2 -> 6
                            else -> 4
                        }
                    }
                }
            }
            7 -> {
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 12
                            else -> 4
                        }
                    }
                }
            }
            8 -> {
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 12
                            1, 2, 3 -> 4
                            else -> 3
                        }
                    }
                }
            }
            9 -> {
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            0 -> 12
                            else -> 3
                        }
                    }
                }
            }
            else -> {
            }
        }

    }


    /**
     * The comment list is vertical and uses the inset drawable as its divider.
     */
    fun initCommView(recycler: RecyclerView){


        recycler.setLayoutManager(LinearLayoutManager(mContext!!))
        adapterComm = CommListAdapter(mContext, commList, R.layout.item_comm)
        recycler.setAdapter(adapterComm)
        recycler.addItemDecoration(getRecyclerViewDivider(R.drawable.inset_recyclerview_divider))
    }


    /**
     * A null recycler is tolerated through the safe calls, but mContext!! still throws if the
     * context is null.
     */
    fun initlbum(recycler: RecyclerView?){


        val manager = LinearLayoutManager(mContext!!, LinearLayoutManager.HORIZONTAL, false)
        recycler?.setLayoutManager(manager)
        adapterAlbum = TrendDescAlbumAdapter(mContext, albumList, R.layout.item_trenddesc_album)
        recycler?.setAdapter(adapterAlbum)
        recycler?.addItemDecoration(SpaceItemDecoration(10,0))
    }

    /**
     * uid is added only when it is stored and non-empty. The other requests always send it.
     */
    fun trendDescData(trend_id:Int){

        var map = mutableMapOf<String,Any>()
        map.put("thrend_id",trend_id)
        if(!SPUtils.getString("uid").isNullOrEmpty()){
            map.put("uid",SPUtils.getString("uid"))
        }

        Model.getObservable(Model.getServer().trendDesc(map),object :CustomObserver<TrendDescBena>(mvpView){
            override fun success(t: TrendDescBena) {

                // Pictures are appended and no adapter is notified, so the grid shows them only if
                // initTopPic builds it afterwards.
                topPicList.addAll(t.data.templates)
                avatar=t.data.headimgurl
                nickname=t.data.nickname
                mvpView.trendDesc(t.data)


            }

        })
    }


    /**
     * If the drawable cannot be loaded, the decoration keeps DividerItemDecoration's default
     * divider.
     */
    fun getRecyclerViewDivider(@DrawableRes drawableId: Int): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val drawable = mContext?.resources?.getDrawable(drawableId)
        if (null != drawable) {
            itemDecoration.setDrawable(drawable)
        }

        return itemDecoration

    }




    /**
     * Shows the server's message as a toast, then passes the returned type to the view.
     */
    fun attentUser(follow_uid: Int) {

        val map = mutableMapOf<String, Any>()

        map["follow_uid"] = follow_uid
        map["uid"] = SPUtils.getString("uid")

        Model.getObservable(Model.getServer().aattentUser(map), object : CustomObserver<TrendLikeBean>(mvpView) {
            override fun success(t: TrendLikeBean) {
               ToastUtil.show(t.data.message)
                mvpView.attResult(t.data.type)

            }
        })

    }

    /**
     * The response code is handled in onNext, and success is left empty. Code 200 sends the data
     * to likeResult, 401 asks the view to log in, and any other code is ignored.
     */
    fun setLike(trend_id: Int) {

        val map = mutableMapOf<String, Any>()

        map.put("uid", SPUtils.getString("uid"))
        map.put("thrend_id",trend_id)
        Model.getObservable(Model.getServer().trendLike(map),object : CustomObserver<TrendLikeBean>(mvpView){
            override fun onNext(t: TrendLikeBean) {
                super.onNext(t)

                if(t.code==200){
                    mvpView.likeResult(t.data)
                }else if(t.code==401){
                    mvpView.login()
                }
            }
            override fun success(t: TrendLikeBean) {

            }

        })
    }

    /**
     * The caller's map is changed in place, because the stored uid is written into it before
     * sending.
     */
    fun sendComment(map: MutableMap<String, Any?>) {

        map["uid"] = SPUtils.getString("uid")

        Model.getObservable(Model.getServer().sendComm(map), object : CustomObserver<CommentBean>(mvpView) {



            override fun success(t: CommentBean) {

                ToastUtil.show(t.msg)

                // The response is copied field by field into a comment list item so that it can be
                // shown without fetching the list again.
                val comm = CommListBean.DataBean.ListBean()

                comm.id = t.data.id
                comm.uid = t.data.uid
                comm.nickname = t.data.nickname
                comm.comm_desc = t.data.comm_desc
                comm.create_time = t.data.create_time

                // Inserted at index 0, so the new comment appears first.
                commList.addAll(0,mutableListOf(comm))

                adapterComm?.notifyDataSetChanged()
                mvpView.sendCommSucc(t.data)

            }
        })

    }

    /**
     * Requests up to 20 album entries for this trend and appends them to the horizontal album
     * list.
     */
    fun getAlbum(trend_id: Int) {

        val map = mutableMapOf<String, Any>()

        map.put("uid", SPUtils.getString("uid"))
        map.put("num",20)
        map.put("thrend_id",trend_id)
        Model.getObservable(Model.getServer().getDescAlbum(map),object : CustomObserver<DescAlbumBean>(mvpView){
            override fun success(t: DescAlbumBean) {

                albumList.addAll(t.data)
                adapterAlbum?.notifyDataSetChanged()

            }

        })
    }
    fun getCommListData(trend_id: Int) {


        this.commPage++
        val map = mutableMapOf<String, Any>()

        map.put("uid", SPUtils.getString("uid"))
        map.put("thrend_id",trend_id)
        Model.getObservable(Model.getServer().getCommList(map),object : CustomObserver<CommListBean>(mvpView){
            override fun success(t: CommListBean) {

                // Only the first three comments are kept for the preview. For example, a reply
                // with 5 comments adds 3 to the list.
                if(t.data.list.size>3){
                    commList.add(t.data.list.get(0))
                    commList.add(t.data.list.get(1))
                    commList.add(t.data.list.get(2))

                }else{
                    commList.addAll(t.data.list)
                }



                adapterComm?.notifyDataSetChanged()

                // The remaining count is the server's total minus the comments now in the list,
                // which includes any comment added by sendComment. With a total of 10 and 3
                // comments shown, the label shows 7.
                mvpView.moreCommView.setText("查看剩余" + (t.data.pagination.total - commList.size) +"条评论")
                    //展开view

                    mvpView.moreCommView.setOnClickListener(object :View.OnClickListener{
                        // Opens MoreCommActivity with the trend id under the same "thrend_id" key.
                        // Each getCommListData call replaces the previous listener.
                        override fun onClick(view: View) {
                            //开启展开full activity
                            var intent = Intent(mContext, MoreCommActivity::class.java)
                            intent.putExtra("thrend_id",trend_id)

                            mContext?.startActivity(intent)
                        }

                    })



            }

        })
    }
}
