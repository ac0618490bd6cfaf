/*
 * Drives the screen that turns prepared picture templates into a published trend or a saved draft.
 * The template list comes from PicContents, or from the presenter's trendDesc callback when an
 * existing trend id is passed in. That one list feeds both the banner and the grid adapter, so
 * each change to it is followed by a banner rebuild or an adapter refresh. Tags from typing, the
 * tag button, hot tags or a loaded trend are kept in selectTag and shown as removable views in
 * wrap_content. releaseTrend packs the text, location and tags into a map and hands it with the
 * templates to the presenter's upFile. releaseSucc then closes the earlier capture screens.
 */
package zz.amire.camera.ui.activitys.camare

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.example.kottlinbaselib.beans.eventbus.SetCoverSucc
import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.beans.responce.ReleaseSucc
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.SpaceItemDecoration

import java.util.Collections

import kotlinx.android.synthetic.main.activity_release_trend.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ui.activitys.camare.BeautiPicActivity

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.ReleaseTrendPresenter
import zz.amire.camera.mvp.views.ReleaseTrendIView
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.adapters.ReleaseTrendAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.utils.AmapUtils
import zz.amire.camera.utils.BannerUtils
import zz.amire.camera.weights.ExitloginPopu

/**
 * Implements the view callbacks (trendDesc, setHotTag, releaseSucc) and handles every click on
 * this screen itself.
 */
class ReleaseTrendActivity : BaseActivity<ReleaseTrendPresenter, ReleaseTrendIView>(), ReleaseTrendIView, View.OnClickListener {
    /**
     * Non-zero only when an existing trend is being edited. It makes initView load that trend and
     * is sent as thrend_id on release.
     */
    var trendId=0
    /**
     * Index 0 is treated as the cover, so code keeps the cover there by swapping items rather than
     * reinserting them.
     */
    var createTempBeans: MutableList<CreateTempBean> = mutableListOf()
    /**
     * Set by the location callback or by the address picker result, shown in tv_address and sent
     * as location. It stays empty if neither reports.
     */
    var address = ""
    /**
     * Can hold the same tag twice if it is added twice; each delete icon removes one matching
     * entry.
     */
    var selectTag: MutableList<String> = mutableListOf()//标签
    var adapter:ReleaseTrendAdapter? = null//列表适配器
    var pageInDex=0//当前页

    override fun initView() {
        tv_title.text = "编辑模板"
        setViewToolBar(ll_toolbar)
        // Registered here and unregistered in onDestroy, so onMessage only receives SetCoverSucc
        // while the screen is alive.
        EventBus.getDefault().register(this)
        createTempBeans = PicContents.getCreateTempBeans()
        // Moves any item flagged as cover to index 0. With several flagged items each is swapped
        // in turn, so the last one ends at 0: for [a,b,c,d,e] with c and e flagged, c is swapped
        // to the front, then e, giving [e,b,a,d,c].
        repeat(createTempBeans.size){
            if (createTempBeans[it].isIs_cover){
                Collections.swap(createTempBeans, it,0)
            }
        }
        trendId=intent.getIntExtra("thrend_id",0)
        // When editing an existing trend, the list is cleared and refilled by trendDesc, which
        // then refreshes the grid built below.
        if (trendId!=0){
            createTempBeans.clear()
            presenter.trendDescData(trendId)
        }

        //竖版列表
        val manager = GridLayoutManager(mContext, 12)
        rv_list.layoutManager = manager
        adapter = ReleaseTrendAdapter(mContext, createTempBeans, R.layout.item_editdoc)
        rv_list.adapter = adapter
        createLine(manager)

        // With an empty list, for example while an existing trend is still loading, this reads 1/0
        // and is hidden by the check below. trendDesc sets it again once data arrives.
        tv_bannerindex.text="1/${createTempBeans.size}"
        if (createTempBeans.size<=1){
            tv_bannerindex.visibility=View.GONE
        }else{
            tv_bannerindex.visibility=View.VISIBLE
        }
        // The tapped banner position is passed as the pos extra.
        banner.setOnBannerListener {
            mContext.startActivity(Intent(mContext, CreateTempLargePicActivity::class.java).putExtra("pos", it))
        }
        BannerUtils.setBannerDeitDesc(banner, createTempBeans)
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                pageInDex=position
                tv_bannerindex.text="${position+1}/${createTempBeans.size}"
            }
        })
    }

    override fun initData() {
        presenter.getHotTag()
        AmapUtils.initialization(mContext)
        // The callback updates both the label and the field, so a later release sends the last
        // address reported here or by the picker, whichever came last.
        AmapUtils.setLocationListener(object : AmapUtils.LocationListener{
            override fun getResultAdd(address: String) {
                tv_address.text=address
                this@ReleaseTrendActivity.address = address
            }

        })
    }

    override fun initListener() {
        tv_address.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        btn_tag.setOnClickListener(this)
        // Enter adds the trimmed text as a tag, in the same steps btn_tag uses. The listener sees
        // both ACTION_DOWN and ACTION_UP for Enter, and only ACTION_DOWN adds, so one press adds
        // one tag.
        et_tag.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN) {
                val tag = et_tag.text.toString().trim()
                if (tag.isNotEmpty()) {
                    // Inflated with no parent and inserted at index 0, so the newest tag shows
                    // first. Its delete handler captures this tag string and this view.
                    val tagView = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout_delete, null)
                    val tagtextview = tagView.findViewById<TextView>(R.id.tv_tag)
                    val delete = tagView.findViewById<ImageView>(R.id.iv_delete)
                    tagtextview.text = "#$tag"
                    delete.setOnClickListener {
                        selectTag.remove(tag)
                        wrap_content.removeView(tagView)
                    }
                    wrap_content.addView(tagView, 0)
                    selectTag.add(tag)
                    et_tag.setText("")
                }
            }
            // Only Enter counts as consumed; other keys (delete too) go on to the field.
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_ENTER
        }
        // Lets the mood field scroll inside the scrolling page. While the field can still scroll,
        // the parent is told not to take the gesture, and that hold is released on ACTION_UP.
        et_mood.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if ( (v?.id==  R.id.et_mood)&&(canVerticalScroll(v as EditText)) ) {
                    v.parent?.requestDisallowInterceptTouchEvent( true);
                    if (event?.action==MotionEvent.ACTION_UP){
                        v.parent?.requestDisallowInterceptTouchEvent( false);
                    }
                }
                // Returning false keeps the normal EditText touch handling, such as cursor
                // placement and scrolling.
                return false
            }

            /**判断EditText是否能滑动*/
            private fun canVerticalScroll(editText: EditText): Boolean {
                //滚动的距离
                val scrollY = editText.scrollY;
                //控件内容的总高度
                val scrollRange = editText.layout.height;
                //控件实际显示的高度
                val scrollExtent = editText.height -editText.compoundPaddingTop - editText.compoundPaddingBottom;
                //控件内容总高度与实际显示高度的差值
                val scrollDifference = scrollRange - scrollExtent;

                // The content exactly fits the visible area, so there is nothing to scroll.
                if (scrollDifference == 0) {
                    return false;
                }

                // True if the field is scrolled down or not yet at its bottom. For content of 500
                // px in 300 px the difference is 200, so scrollY 0 gives true (0 < 199). For
                // content of 200 px in 300 px the difference is -100, so scrollY 0 gives false.
                return (scrollY > 0) || (scrollY < scrollDifference - 1);
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back icon and system back both go through saveDraft, which asks before leaving.
            R.id.iv_back -> saveDraft()
            // Type 1 publishes directly and requires mood text.
            R.id.tv_next -> releaseTrend(1)
            R.id.tv_address -> {
                // The current address goes to the picker, and its choice comes back in
                // onActivityResult under request 101.
                startActivityForResult(Intent(mContext, AddressLocalActivity::class.java).putExtra("poiaddress", address), 101)
            }
            R.id.btn_tag -> {
                // Same tag-adding steps as the Enter key handler.
                val tag = et_tag.text.toString().trim()
                if (tag.isNotEmpty()) {

                    val tagView = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout_delete, null)
                    val tagtextview = tagView.findViewById<TextView>(R.id.tv_tag)
                    val delete = tagView.findViewById<ImageView>(R.id.iv_delete)
                    tagtextview.text = "#$tag"
                    delete.setOnClickListener {
                        selectTag.remove(tag)
                        wrap_content.removeView(tagView)
                    }
                    wrap_content.addView(tagView, 0)
                    selectTag.add(tag)
                    et_tag.setText("")
                }
            }
        }
    }

    /**
     *
     * type=1 直接发布
     * type=0 存为草稿
     *
     * */
    private fun releaseTrend(type: Int) {
        // Publishing and saving a draft both stop here with a toast when no templates are loaded,
        // for example when an edited trend has not yet come back from trendDescData.
        if (createTempBeans.size==0){
            ToastUtil.show("网络不佳，保存失败！")
            return
        }
        val map = mutableMapOf<String,Any>()
        val content = et_mood.text.toString().trim()
        // Only publishing needs mood text; a draft may be saved with empty content.
        if (type==1){   //直接发布
            if (content.isEmpty()) {
                ToastUtil.show("请编写您的心情哦~~")
                return
            }
        }

        // Only present when an existing trend is being edited.
        if (trendId!=0){
            map.put("thrend_id",trendId)
        }
        map["content"] = content
        map["location"] = address
        // Joins tags with commas in the order they were added: [sky, sea] gives "sky,sea". With no
        // tags, the key is left out of the map.
        var tag=""
        for(str in selectTag){
            tag = if (tag.isEmpty()){
                str
            }else{
                "$tag,$str"
            }
        }
        if (tag.isNotEmpty()){
            map["tags"] = tag
        }

        presenter.upFile(createTempBeans, 0, map, type)
    }

    override fun trendDesc(data: TrendDescBena.DataBean?) {
        // Cleared in place, so createTempBeans stays the same object that was handed to the
        // adapter.
        createTempBeans.clear()
        et_mood.setText(data?.content)
        var bean:CreateTempBean
        data?.templates?.forEach {
            bean= CreateTempBean()
            bean.dev_name=it.dev_name
            // A server is_cover value of 1 becomes the cover flag; any other value clears it.
            bean.isIs_cover=it.is_cover==1
            bean.outline_thum=it.outline_thum
            bean.temp_thum=it.temp_thum
            bean.shoot_post=it.shoot_post
            bean.shoot_skill=it.shoot_skill
            bean.pid=it.pid
            bean.width=it.width
            bean.height=it.height
            createTempBeans.add(bean)
        }
        // Tags arrive comma-joined, the same format releaseTrend sends. Each becomes a removable
        // view and a selectTag entry. A null tags field adds nothing, but an empty string splits
        // into one empty tag.
        data?.tags?.split(",")?.forEach {

            val tagView = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout_delete, null)
            val tagtextview = tagView.findViewById<TextView>(R.id.tv_tag)
            val delete = tagView.findViewById<ImageView>(R.id.iv_delete)
            tagtextview.text = "#$it"
            // The click parameter is named _ so that it inside the handler still refers to this
            // tag.
            delete.setOnClickListener { _ ->
                selectTag.remove(it)
                wrap_content.removeView(tagView)
            }
            wrap_content.addView(tagView, 0)
            selectTag.add(it)
            et_tag.setText("")

        }

        BannerUtils.setBannerDeitDesc(banner, createTempBeans)
        // Span sizes depend on the item count, so they are rebuilt for the loaded list. The check
        // inside createLine stops a second spacing decoration from being added.
        createLine(rv_list.layoutManager as GridLayoutManager)
        adapter?.notifyDataSetChanged()
        tv_bannerindex.text="1/${createTempBeans.size}"

        if (createTempBeans.size<=1){
            tv_bannerindex.visibility=View.GONE
        }else{
            tv_bannerindex.visibility=View.VISIBLE
        }
    }

    override fun setHotTag(data: List<HotTagBean.DataBean>) {
        for(i in data.indices){
            // Hot tags go into wly_lyt_warp as plain text views. Tapping one adds a removable copy
            // to wrap_content and selectTag, and tapping it again adds another copy.
            val tagView = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout, null)
            val tagtextview = tagView as TextView
            tagtextview.text = "#${data[i].tag}"
            tagtextview.setOnClickListener{
                val tag: String = data[i].tag
                if (tag.isNotEmpty()) {
                    val selectView = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout_delete, null)
                    val selectTextView = selectView.findViewById<TextView>(R.id.tv_tag)
                    val delete = selectView.findViewById<ImageView>(R.id.iv_delete)
                    selectTextView.text = "#$tag"
                    delete.setOnClickListener {
                        selectTag.remove(tag)
                        wrap_content.removeView(selectView)
                    }
                    wrap_content.addView(selectView, 0)
                    selectTag.add(tag)
                    et_tag.setText("")
                }
            }
            wly_lyt_warp.addView(tagtextview)
        }
    }

    override fun releaseSucc() {
        // Clears the earlier capture-flow screens held by AppManager, so they are closed along
        // with this one after a release.
        AppManager.getAppManager().finishActivity(OpenCamareActivity::class.java)
        AppManager.getAppManager().finishActivity(AlbumResultActivity::class.java)
        AppManager.getAppManager().finishActivity(CreateOutLineActivity::class.java)
        AppManager.getAppManager().finishActivity(EditTempDoctActivity::class.java)
        AppManager.getAppManager().finishActivity(BeautiPicActivity::class.java)
        EventBus.getDefault().post(ReleaseSucc())
        finish()
    }

    override fun getlayoutId(): Int = R.layout.activity_release_trend

    override fun createPresenter(): ReleaseTrendPresenter =ReleaseTrendPresenter(mvpView)


    /**
     * Sets span sizes out of 12 for each count. For example, five items give rows of 8+4, 4+8 and
     * 4 alone; nine give 4+4+4, 4+4, 6+6 and 6+6, because a 6 does not fit after two 4s. Any other
     * count leaves the lookup that is already set; a fresh manager's default gives each item one
     * span.
     */
    private fun createLine(manager: GridLayoutManager) {
        // Called from initView and again from trendDesc; this check keeps the spacing from being
        // added twice.
        if (rv_list.itemDecorationCount==0){
            rv_list.addItemDecoration(SpaceItemDecoration(2, 4))
        }
        when (createTempBeans.size) {
            1 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0-> 12
                            else->12
                        }
                    }
                }
            }
            2 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0-> 6
                            else-> 6
                        }
                    }
                }
            }
            3 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0->6
                            1->6
                            2->12
                            else->12
                        }
                    }
                }
            }
            4 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0->6
                            1->6
                            2->6
                            3->6
                            else->12
                        }
                    }
                }
            }
            5 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0->8
                            1->4
                            2->4
                            3->8
                            4->4
                            else->12
                        }
                    }
                }
            }
            6 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0->8
                            1->4
                            2->4
                            3->4
                            4->8
                            5->4
                            else->12
                        }
                    }
                }
            }
            7 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0->4
                            1->4
                            2->4
                            3->4
                            4->4
                            5->8
                            6->4
                            else->12
                        }
                    }
                }
            }
            8 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0->4
                            1->4
                            2->4
                            3->4
                            4->4
                            5->8
                            6->4
                            7->6
                            8->6
                            else->12
                        }
                    }
                }
            }
            9 -> {
                manager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                    override fun getSpanSize(position: Int): Int {
                        return when(position){
                            0->4
                            1->4
                            2->4
                            3->4
                            4->4
                            5->6
                            6->6
                            7->6
                            8->6
                            else->12
                        }
                    }
                }
            }

        }
    }

    /**
     * Back does not finish the screen directly; the saveDraft popup decides.
     */
    override fun onBackPressed() {
        saveDraft()
    }

    /**
     * Shows a one-item popup anchored on rv_list. Item 0 saves a draft through releaseTrend(0).
     * The title action clears the shared PicContents data and closes the screen. close does
     * nothing.
     */
    private fun saveDraft(){
        val list:MutableList<String> = mutableListOf()
        list.add("存为草稿")
        ExitloginPopu.instnance(mContext).init(rv_list, list,1, "不保存")
            .setClickinterfaceListener(object :
                ExitloginPopu.ClickinterfaceListener{
                override fun itemClick(pos: Int,type: Int) {
                    when(pos){
                        0->{releaseTrend(0)}
                    }
                }
                override fun title() {
                    PicContents.clearMediaBeans()
                    PicContents.clearCreateTempBean()
                    finish()
                }

                override fun close() {
                }
            })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no data, for example after a cancelled pick, the address stays as it was.
        data?:return
        if (requestCode==101){
            // The picker reports its choice under the key city, replacing any address set by
            // location.
            address=data.getStringExtra("city")
            tv_address.text=address
        }
    }

    /**
     * MAIN thread mode, because the handler changes the list and refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: SetCoverSucc) {
        // event.postion must be a valid index in createTempBeans. It swaps the chosen item with index
        // 0, which is where the cover is kept.
        Collections.swap(createTempBeans, event.postion, 0)
        adapter?.notifyDataSetChanged()
    }


    override fun onDestroy() {
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
