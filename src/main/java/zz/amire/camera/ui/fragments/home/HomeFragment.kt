/*
 * Builds the home screen. initView fills two parallel lists, the pages and their tab titles, and
 * hands both to a MainFragmentAdapter on the pager. It then binds the tab layout to that pager.
 * initData does nothing.
 */
package zz.amire.camera.ui.fragments.home

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView

import kotlinx.android.synthetic.main.fragment_home.*

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.SearchActivity
import zz.amire.camera.ui.adapters.MainFragmentAdapter
import zz.amire.camera.ui.base.BaseFragment

/**
 * Home page: the follow and discover feeds as tabs over a pager, and the search entry.
 */
class HomeFragment : BaseFragment<BasePresenter<IView>, IView>() {
    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    override fun getlayoutId(): Int = R.layout.fragment_home

    override fun initView(rootView: View?) {
        // Add order pairs each page with the title at the same index: page 0 gets the first title,
        // page 1 the second.
        fragments.add(HomeAtentFragment())
        fragments.add(FindFragment())
        titles.add("关注")
        titles.add("发现")
        tv_search.setOnClickListener { startActivity(Intent(mContext, SearchActivity::class.java)) }
        vp_home.adapter = MainFragmentAdapter(childFragmentManager, fragments, titles)
        // Binding the tab layout to the pager keeps tab taps and pager swipes in step.
        tl_home.setupWithViewPager(vp_home)
    }

    override fun initData() {
    }
}
