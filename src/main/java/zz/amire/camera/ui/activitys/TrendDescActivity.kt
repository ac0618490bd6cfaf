/*
 * Shows one post, loaded by the id passed as "thrend_id": a swipeable pager of template images
 * whose container height follows each image's aspect ratio, plus the author block with a follow
 * button, the tags, device and shooting notes, and the like, collect and comment counters. The
 * presenter does the loading and the network actions and calls back into the TrendDescView methods
 * here. Each callback updates both the widgets and the cached post in data. When the caller passed
 * a TrendDataUp as "eventData", the reload, likes, comments and collects from the popup copy their
 * counts into it and post it on EventBus. The activity also listens on EventBus for collect and
 * follow results, registering in initView and unregistering in onDestroy.
 */
package zz.amire.camera.ui.activitys

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import com.example.kottlinbaselib.beans.CommentBean
import com.example.kottlinbaselib.beans.eventbus.AttentUserResult
import com.example.kottlinbaselib.beans.eventbus.CollectSuccess
import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.utils.Contents
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.LogUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.utils.Utils

import kotlinx.android.synthetic.main.activity_trend_desc.*

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.TrendDescPresenter
import zz.amire.camera.mvp.views.TrendDescView
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity
import zz.amire.camera.ui.activitys.loginregister.LoginActivity
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.utils.CollectPopuwindow
import zz.amire.camera.weights.LikeLoading

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrendDescActivity : BaseActivity<TrendDescPresenter, TrendDescView>(), TrendDescView, View.OnClickListener {
    lateinit var likeLoading: LikeLoading
    /**
     * Part of TrendDescView; it hands the comment section's more-comments label to whoever holds
     * the view interface.
     */
    override fun getMoreCommView(): TextView {
        return tv_morecomm
    }

    /**
     * Sets up the album and comment lists and loads the comments once. The post detail is loaded
     * in onResume instead, so it is fetched again every time the screen comes back.
     */
    override fun initView() {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_like_press, null)
        likeLoading = LikeLoading(mContext, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        presenter.initlbum(rv_list)
        presenter.initCommView(rv_listcomm)
        // A missing extra reads as 0, and that 0 is still passed to the presenter.
        val thrend_id = intent.getIntExtra("thrend_id", 0)
        presenter.getCommListData(thrend_id)
        EventBus.getDefault().register(this)

    }

    /**
     * Each resume refetches the detail, and trendDesc then rebuilds tags, banner and counters from
     * the fresh data. This is why tags are cleared and pager listeners are removed before they are
     * added again.
     */
    override fun onResume() {
        super.onResume()
        val thrend_id = intent.getIntExtra("thrend_id", 0)
        presenter.trendDescData(thrend_id)
    }

    /**
     * eventData is set only when the caller passed one. While it stays null, no TrendDataUp is
     * ever posted from this screen.
     */
    override fun initData() {
        if (intent.getSerializableExtra("eventData") != null)
            eventData = intent.getSerializableExtra("eventData") as TrendDataUp
    }

    override fun createPresenter(): TrendDescPresenter {
        return TrendDescPresenter(mvpView, mContext)
    }

    override fun initListener() {
        // The send button and the ll_type row swap places. The text is trimmed first, so input
        // made only of spaces still counts as empty and keeps ll_type shown.
        et_comm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                if (text.isEmpty()) {
                    tv_send.visibility = View.GONE
                    ll_type.visibility = View.VISIBLE
                } else {
                    tv_send.visibility = View.VISIBLE
                    ll_type.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        ll_user.setOnClickListener(this)
        tv_send.setOnClickListener(this)
        btn_att.setOnClickListener(this)
        tv_like.setOnClickListener(this)
        iv_shoot.setOnClickListener(this)
        tv_collect.setOnClickListener(this)
        tv_morealbum.setOnClickListener(this)
        // The keyboard's send action goes through the same sendComm as tv_send. Returning true
        // consumes that action; any other action returns false and gets the default handling.
        et_comm.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    sendComm()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Builds the request in insertion order: stored uid, post id, trimmed text, and the post
     * author's uid as call_uid. Blank input sends nothing. If no post is loaded yet, id and
     * call_uid are put in as null.
     */
    private fun sendComm() {
        val commStr = et_comm.text.toString().trim()
        if (commStr.isEmpty())
            return
        val map = LinkedHashMap<String, Any?>()
        map["uid"] = SPUtils.getString("uid")
        map["thrend_id"] = data?.id
        map["comm_desc"] = commStr
        map["call_uid"] = data?.uid
        presenter.sendComment(map)
    }

    override fun onClick(v: View?) {
        // Every action below needs the loaded post, so taps before the first trendDesc callback do
        // nothing.
        if (data == null)
            return
        when (v?.id) {
            R.id.ll_user -> {
                val intent = Intent(mContext, OtherUserInfoActivity::class.java)
                intent.putExtra("uid", data!!.uid.toString())
                intent.putExtra("islike", data?.isIs_follow)
                startActivity(intent)
            }
            R.id.tv_send -> {
                sendComm()
            }
            R.id.btn_att -> {
                // The outcome comes back through attResult.
                presenter.attentUser(data?.uid!!)
            }
            R.id.tv_like -> {
                // Liking needs a stored uid. Without one, the login screen opens and no request is
                // made.
                if (SPUtils.getString("uid").isNullOrEmpty()) {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                    return
                }
                presenter.setLike(data?.id!!)
            }
            R.id.tv_collect -> {
                // A selected button means the post is already collected, so collect is called
                // directly. Otherwise the popup opens. The -1 given to both is the value
                // onMessage(CollectSuccess) checks for in activi.
                if (tv_collect.isSelected) {
                    presenter.collect(data?.id!!, -1)
                } else {
                    val collectPopuwindow = CollectPopuwindow(mContext, data?.id!!, -1)
                    collectPopuwindow.showAtLocation(tv_collect, Gravity.BOTTOM, 0, 0)
                }
            }
            R.id.tv_morealbum -> {
                val intent = Intent(mContext, CartAlbumActivity::class.java)
                // Forwards the id from this screen's launch intent, not data.id.
                intent.putExtra("thrend_id", this@TrendDescActivity.intent.getIntExtra("thrend_id", 0))
                mContext.startActivity(intent)
            }
            R.id.iv_shoot -> {
                // pageInDex holds the page last reported by onPageScrolled, so this picks the
                // template currently on screen. Its outline goes out as temp_url, its template
                // image as pic_url, and the post id as temp_outline_id.
                val templatesBeans = data?.templates?.get(pageInDex)
                val intent = Intent(mContext, OpenCamareActivity::class.java)
                intent.putExtra("temp_url", templatesBeans?.outline_thum)
                intent.putExtra("temp_outline_id", data?.id)
                intent.putExtra("pic_url", templatesBeans?.temp_thum)
                startActivity(intent)
            }
        }
    }

    /**
     * 点赞结果
     */
    override fun likeScuu(t: TrendLikeBean) {
        ToastUtil.show(t.data.message)
        // Only type 1 selects the like button; any other type clears it.
        tv_like.isSelected = t.data.type == 1
    }

    /**
     * 需要登录
     */
    override fun login() {
        startActivity(Intent(mContext, LoginActivity::class.java))
    }

    /**
     * The cached post. It stays null until the first trendDesc call. The callbacks below change
     * its flags and counters in place, so the widgets and eventData stay in step without a
     * refetch.
     */
    var data: TrendDescBena.DataBean? = null
    /**
     * 帖子详情
     */
    override fun trendDesc(data: TrendDescBena.DataBean?) {
        // The post is stored first because onClick and the pager listener read data. The index
        // label starts at "1/n" and is hidden when there is exactly one template.
        this.data = data
        tv_bannerindex.text = "1/${data?.templates?.size}"
        if (data != null && data.templates != null && data.templates!!.size == 1)
            tv_bannerindex.visibility = View.GONE
        index = 0
        //模块图片
        setbanner(data!!.templates!!)
        //描述
        tv_desc.text = data.content
        // A use count above zero swaps iv_user to icon_a136.
        if (data.use_num!! > 0) {
            iv_user.setImageResource(R.mipmap.icon_a136)
        }
        val tags = data.tags
        // tags is a comma-separated string. For example, "sky,sea" gives the chips "#sky" and
        // "#sea", and each chip opens a search with the text without the "#" as "key". Old chips
        // are removed first, so a reload does not duplicate them.
        if (!tags.isNullOrEmpty()) {
            wrap_content.removeAllViews()
            wrap_content.visibility = View.VISIBLE
            data.tags?.split(",")?.forEach { content ->
                val contentView = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout_blue, null)
                val tv = contentView as TextView
                tv.text = "#$content"
                tv.setOnClickListener {
                    val intent = Intent(mContext, SerchResultActivity::class.java)
                    intent.putExtra("key", content)
                    mContext.startActivity(intent)

                }
                wrap_content.addView(tv)

            }
        }
        //发布者信息
        GlideUtils.showHead(mContext, iv_head, data.headimgurl)
        tv_nickname.text = data.nickname
        tv_address.text = data.location
        // The user's own post is detected by comparing uid strings; on it, the follow and collect
        // buttons are hidden.
        if (data.uid.toString() == SPUtils.getString("uid")) {
            btn_att.visibility = View.GONE
            tv_collect.visibility = View.GONE
        } else {
            if (data.isIs_follow!!) {
                btn_att.isSelected = true
                btn_att.text = "已关注"
            } else {
                btn_att.isSelected = false
                btn_att.text = "+关注"
            }
        }
        //机型等
        if (data!!.templates!!.size > 0) {
            tv_phoneinfo.text = data!!.templates!![0].dev_name
            tv_post.text = data!!.templates!![0].shoot_post
            tv_skill.text = data!!.templates!![0].shoot_skill
        }
        //评论
        tv_connnum.text = "(共${data.comment_total}条)"
        //喜欢
        tv_like.text = "${data.like_total}"
        tv_like.isSelected = data.isIs_like!!
        //浏览
        tv_browse.text = "${data.use_num}"
        // Copies all six counters and flags into eventData and posts it, so the list it came from
        // can show the fresh numbers.
        if (eventData != null) {
            eventData?.user_num = data.use_num!!
            eventData?.collectCount = data.collect_total!!
            eventData?.commCount = data.comment_total!!
            eventData?.isLike = data.isIs_like!!
            eventData?.isCollect = data.isIs_collect!!
            eventData?.likeCount = data.like_total!!
            EventBus.getDefault().post(eventData)
        }
        tv_collect.text = "${data.collect_total}"
        tv_collect.isSelected = data.isIs_collect!!
        tv_date.text = data.create_time
    }

    private var index = 0
    /**
     * setbanner sizes this to one slot per template, all left at 0. Its size is the pager's page
     * count, and the zeros make onPageScrolled fall back to defaultheight.
     */
    var imgheights: IntArray? = null
    var pageInDex = 0//当前页面
    var screenWidth: Int = 0

    /**
     * The banner height is the template's height divided by its width, times the screen width. For
     * example, a 1200×1600 image on a 1080-pixel-wide screen gives 1600/1200×1080 = 1440.
     * imgheights is created before initViewPager because getCount reads it.
     */
    private fun setbanner(templates: List<TrendDescBena.DataBean.TemplatesBean>) {
        screenWidth = Utils.getScreenWidth(mContext)
        tv_post.text = data?.templates?.get(0)?.shoot_post
        tv_skill.text = data?.templates?.get(0)?.shoot_skill
        var initialHeight = (templates[0].height.toFloat() / templates[0].width.toFloat() * screenWidth.toFloat()).toInt()
        imgheights = IntArray(templates.size)
        //初始高度
        val layoutParams = rl_banner.layoutParams
        layoutParams.height = initialHeight
        rl_banner.layoutParams = layoutParams
        initViewPager(initialHeight, templates)
    }

    fun initViewPager(defaultheight: Int, templates: List<TrendDescBena.DataBean.TemplatesBean>) {
        // Each call installs a new adapter, which replaces all pages from the previous load.
        banner.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun getCount(): Int {
                return imgheights?.size!!
            }

            // Each page stacks the outline image over the template image. Both are given the same
            // aspect height, so they line up from the top.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(Contents.getmContext()).inflate(R.layout.banner_layoutdesc, null)
                val view_bottom = view.findViewById<ImageView>(R.id.iv_image)
                val view_top = view.findViewById<ImageView>(R.id.iv_outline)
                //适配按顶部对齐
                var height = (templates[position].height.toFloat() / templates[position].width * screenWidth).toInt()
                val layoutParams_top = view_top.layoutParams
                layoutParams_top.height = height
                view_top.layoutParams = layoutParams_top
                val layoutParams_bottom = view_bottom.layoutParams
                layoutParams_bottom.height = height
                view_bottom.layoutParams = layoutParams_bottom
                GlideUtils.show(mContext, view_top, templates[position].outline_thum)
                GlideUtils.show(mContext, view_bottom, templates[position].temp_thum)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the exact view that instantiateItem returned; this matches the identity
                // check in isViewFromObject.
                container.removeView(`object` as View)
            }
        }

        // Each reload on resume brings its own listener, so the one of the last reload goes.
        banner.clearOnPageChangeListeners()
        banner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // The interpolated heights here are only logged; the banner is actually resized in
            // onPageSelected. The last page is skipped because it has no next page. For example,
            // with defaultheight 1440, offset 0.5 and an empty next slot: endHeight = 720 + 1440 =
            // 2160, and the logged value is 1440 + 1080 = 2520.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                LogUtils.I("滑动：$positionOffset")
                if (position != imgheights?.size!! - 1) {
                    val curren = if (imgheights!![position] == 0) defaultheight else imgheights!![position]
                    if (imgheights!![position + 1] == 0) {
                        val endHeight = defaultheight * (1 - positionOffset) + defaultheight
                        LogUtils.I("高：${curren + (endHeight * positionOffset).toInt()}")
                    } else {
                        val endHeight = defaultheight * (1 - positionOffset) + imgheights!![position + 1]
                        LogUtils.I("高1：${curren + (endHeight * positionOffset).toInt()}")
                    }
                }
                // Updated on every scroll frame, so the shoot button and the "k/n" label follow
                // the page being dragged.
                pageInDex = position
                tv_bannerindex.text = "${position + 1}/${data?.templates?.size}"
            }

            override fun onPageSelected(position: Int) {
                // Resizes rl_banner to the new page's aspect height and shows that template's post
                // and skill notes.
                var height = (templates[position].height.toFloat() / templates[position].width * screenWidth).toInt()
                val layoutParams = rl_banner.layoutParams
                layoutParams.height = height
                rl_banner.layoutParams = layoutParams
                tv_post.text = data?.templates?.get(position)?.shoot_post
                tv_skill.text = data?.templates?.get(position)?.shoot_skill

            }
        })
    }


    /**
     * 关注与取消关注之后的操作
     */
    override fun attResult(type: Int) {
        // Type 1 means followed; any other type shows the unfollowed state.
        if (type == 1) {
            btn_att.isSelected = true
            btn_att.text = "已关注"
        } else {
            btn_att.isSelected = false
            btn_att.text = "关注"
        }
        // This activity is registered too, so its own onMessage(AttentUserResult) also receives
        // this event and sets the button again.
        EventBus.getDefault().post(AttentUserResult(data?.uid.toString(), type))
    }

    /**
     * The cached count moves by one locally instead of being refetched. For example, like_total 7
     * with type 1 becomes 8; any other type turns 7 into 6.
     */
    override fun likeResult(data: TrendLikeBean.DataBean?) {
        if (data?.type == 1) {
            this.data?.isIs_like = true
            if (this.data != null)
                this.data?.like_total = this.data?.like_total!! + 1
        } else {
            this.data?.isIs_like = false
            tv_like.isSelected = false
            if (this.data != null)
                this.data?.like_total = this.data?.like_total!! - 1
        }
        tv_like.isSelected = this.data?.isIs_like!!

        tv_like.text = this.data?.like_total!!.toString() + ""
        if (eventData != null) {
            eventData?.isLike = this.data?.isIs_like!!
            eventData?.likeCount = this.data?.like_total!!
            EventBus.getDefault().post(eventData)
        }
    }

    override fun collectResult(data: TrendLikeBean.DataBean?) {
        // Shows the server message first. Unlike likeResult, this callback does not post
        // eventData.
        ToastUtil.show(data?.message!!)
        // Only type 1 counts as collected and raises the count; any other type lowers it.
        if (data != null && data.type == 1) {
            this.data?.isIs_collect = true
            if (this.data != null)
                this.data?.collect_total = this.data?.collect_total!! + 1
        } else {
            this.data?.isIs_collect = false
            if (this.data != null)
                this.data?.collect_total = this.data?.collect_total!! - 1
        }
        tv_collect.isSelected = this.data?.isIs_collect!!
        tv_collect.text = this.data?.collect_total!!.toString() + ""
    }

    /**
     * 评论成功
     */
    override fun sendCommSucc(data: CommentBean.DataBean) {
        et_comm.setText("")//发送成功应该显示评论，并修改数量
        // Only the counter is bumped and redrawn; the comment list is not reloaded here.
        this.data?.comment_total = this.data?.comment_total!! + 1
        tv_connnum.text = "(共${this.data?.comment_total}条)"
        if (eventData != null) {
            eventData?.commCount = this.data?.comment_total!!
            EventBus.getDefault().post(eventData)
        }
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_trend_desc
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CollectSuccess) {
        // Only events whose activi is -1 are handled, which is the value this screen gives
        // CollectPopuwindow. The selection follows event.type, while the count rises by one for
        // each matching event.
        if (event.activi == -1) {
            tv_collect.isSelected = event.type == 1
            data?.isIs_collect = tv_collect.isSelected
            data?.collect_total = data?.collect_total!! + 1
            tv_collect.text = data?.collect_total.toString()
            if (eventData != null) {
                eventData?.isCollect = event.type == 1
                eventData?.collectCount = this.data?.collect_total!!
                EventBus.getDefault().post(eventData)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: AttentUserResult) {
        // Reacts only when the event's uid string matches the author of the loaded post; both type
        // branches mirror attResult.
        if (event.uid == data?.uid.toString()) {
            if (event.type == 1) {
                btn_att.isSelected = true
                btn_att.text = "已关注"
            } else {
                btn_att.isSelected = false
                btn_att.text = "+关注"
            }
        }
    }

    /**
     * Set only from the launch intent in initData. After each change it is shared with the list
     * screen through EventBus.
     */
    var eventData: TrendDataUp? = null//上个页面穿过来，返回到列表要刷新
    override fun onDestroy() {
        // Pairs with the register call in initView, so no further events reach this screen once it
        // is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
