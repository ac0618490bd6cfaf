/*
 * Shows pictures full-screen in a swipeable pager that starts at AlbumContens.largeCurrPosition
 * and gets its page count from AlbumContens.largePicDatas through PreViewLargeAdapter. On Lollipop
 * and later, an enter shared-element callback maps the current page's picture path to the view
 * supplied by that page's LargePicFragment. This lets the transition target whichever picture is
 * on screen when the activity closes. The left toolbar button finishes with that transition where
 * the platform supports it.
 */
package zz.amire.albumlibrary.activitys

import android.app.SharedElementCallback
import android.os.Build
import android.support.v4.view.ViewPager
import android.view.View

import com.example.kottlinbaselib.mvp.base.AbstractBaseActivity
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.CustomToolBar

import kotlinx.android.synthetic.main.activity_pre_view_large_icon.*

import zz.amire.albumlibrary.R
import zz.amire.albumlibrary.adapters.PreViewLargeAdapter
import zz.amire.albumlibrary.fragments.LargePicFragment
import zz.amire.albumlibrary.utils.AlbumContens

/**
 * Description:预览
 */
class PreViewLargeIconActivity : AbstractBaseActivity<BasePresenter<IView>, IView>(), CustomToolBar.OnLeftClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set in initData and asserted non-null inside the shared-element callback, so the callback
     * relies on initData having run first.
     */
    var preViewLargeAdapter: PreViewLargeAdapter? = null

  
    override fun initView() {
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_pre_view_large_icon
    }

    override fun initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        }
        preViewLargeAdapter = PreViewLargeAdapter(supportFragmentManager)
        viewpage.adapter = preViewLargeAdapter
        // Selecting the page here and seeding currItemPosition keep both in step before any
        // page-change event arrives.
        viewpage.currentItem = AlbumContens.largeCurrPosition
        currItemPosition = AlbumContens.largeCurrPosition
        //分享图预览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                    //根据viewpage当前选中页，触发返回共享元素
                    val data = AlbumContens.largePicDatas
                    // Indexes largePicDatas by the pager's current page, so the list order must
                    // match the page order.
                    val bean = data[viewpage.currentItem]
                    val pageIndex = viewpage.currentItem
                    // instantiateItem returns the fragment already attached for this page, or
                    // creates one through getItem, so this yields the page being shown.
                    val fragment:LargePicFragment = preViewLargeAdapter!!.instantiateItem(viewpage, pageIndex) as LargePicFragment
                    val view = fragment.getSharedElement()
                    // Dropping the default mappings leaves only the current page's view, keyed by
                    // its path, as the element for the transition.
                    sharedElements.clear()
                    sharedElements[bean.path] = view
                }
            })
        }
    }

    override fun initListener() {
        customtoolbar.setOnLeftClickListener(this)
        viewpage.addOnPageChangeListener(this)
    }

    /**
     * finishAfterTransition plays the shared-element return; older platforms simply finish.
     */
    override fun onTitleLeft() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else finish()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Follows the selected page: it is seeded in initData and updated in onPageSelected.
     */
    var currItemPosition: Int = 0
    override fun onPageSelected(position: Int) {
        currItemPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
