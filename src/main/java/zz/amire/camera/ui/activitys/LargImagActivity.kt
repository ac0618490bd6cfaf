/*
 * Pages through template images passed as a JSON array in the "data" extra, opening at the
 * "position" extra and titling the toolbar "current/total". initData parses the array into
 * templates and builds the pager adapter with the avatar and nickname extras. initListener keeps
 * the title in step with the selected page. Its right toolbar button opens OpenCamareActivity for
 * the template on screen, passing that template's outline_thum, id and temp_thum.
 */
package zz.amire.camera.ui.activitys

import android.content.Intent
import android.support.v4.view.ViewPager

import com.alibaba.fastjson.JSON
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.CustomToolBar

import kotlinx.android.synthetic.main.activity_larg_imag.*

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity
import zz.amire.camera.ui.adapters.LargeImagPageAdapter
import zz.amire.camera.ui.base.BaseActivity

class LargImagActivity : BaseActivity<BasePresenter<IView>?, IView?>() {
    override fun getlayoutId(): Int {
        return R.layout.activity_larg_imag
    }
    var adapter: LargeImagPageAdapter? = null
    /**
     * Filled once in initData. The page listener and the right-button handler both index into it
     * by pager position.
     */
    val  templates: MutableList<TrendDescBena.DataBean.TemplatesBean> = mutableListOf()
    override fun initView() {
    }

    override fun initData() {

       var   dataStr=intent.getStringExtra("data")
       var   posi=intent.getIntExtra("position",0)
        var  avatar=intent.getStringExtra("avatar")
        var  nickname=intent.getStringExtra("nickname")
        templates.addAll(JSON.parseArray(dataStr, TrendDescBena.DataBean.TemplatesBean::class.java))
        adapter = LargeImagPageAdapter(mContext,templates,avatar,nickname)
        viewpage.adapter=adapter
        viewpage.currentItem=posi
        // The position is zero-based and the title is one-based, so position 2 of 5 templates
        // shows "3/5".
        customtoolbar.setTitle("${posi+1}/${templates.size}")
    }

    override fun initListener() {

        viewpage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
             }
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
             }

            override fun onPageSelected(position: Int) {
                                 customtoolbar.setTitle("${position+1}/${templates.size}")
             }
        })
        customtoolbar.setOnRightClickListener(object :CustomToolBar.OnRightClickListener{
            override fun onRight() {
                // Takes the template from the pager's current item rather than from the starting
                // position, so it follows any swiping since launch.
                var     tempbean= templates!!.get(viewpage.currentItem)
                val intent = Intent(mContext, OpenCamareActivity::class.java)
                intent.putExtra("temp_url",tempbean.outline_thum)
                intent.putExtra("temp_outline_id",tempbean.id)
                intent.putExtra("pic_url",tempbean.temp_thum)
                startActivity(intent)
            }
        })
    }
}
