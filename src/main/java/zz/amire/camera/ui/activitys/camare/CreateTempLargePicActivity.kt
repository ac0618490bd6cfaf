/*
 * Shows the pictures in PicContents' create-temp list in a full-screen pager, starting at the
 * index passed as the "pos" extra, and lets the user mark the visible one as the cover. The title
 * counter is set once at startup, and the page listener refreshes it as the user swipes. Pressing
 * next rewrites the cover flag on every bean, posts SetCoverSucc with the chosen index over
 * EventBus, and closes the screen.
 */
package zz.amire.camera.ui.activitys.camare

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.kottlinbaselib.beans.eventbus.SetCoverSucc
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.adapters.EditTempLarPicAdapter
import zz.amire.camera.ui.base.BaseActivity

class CreateTempLargePicActivity : BaseActivity<BasePresenter<IView>, IView>() {


    override fun initView() {

        setViewToolBar(findViewById<RelativeLayout>(R.id.rl_boobar));

    }

    override fun initData() {

        var tv_title = findViewById<TextView>(R.id.tv_title);

        // Defaults to 0 when no "pos" extra is sent, and the same value sets both the counter and
        // the starting page.
        var pos = intent.getIntExtra("pos", 0);
        // The counter is one-based, so pos 2 in a list of 5 shows "3/5".
        tv_title.setText((pos + 1).toString() + "/" + PicContents.getCreateTempBeans().size);

        findViewById<ViewPager>(R.id.viewpage).adapter = EditTempLarPicAdapter(mContext);

        // This is set after the adapter is attached, because the pager needs an adapter before it
        // can move to a page.
        findViewById<ViewPager>(R.id.viewpage).currentItem = pos;


        findViewById<ViewPager>(R.id.viewpage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // This uses the same one-based counter as startup, and the list size is read from
            // PicContents again on each swipe.
            override fun onPageSelected(position: Int) {
                tv_title.setText((position+1).toString() + "/" + PicContents.getCreateTempBeans().size);

            }

        })


        findViewById<TextView>(R.id.tv_next).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                var datas = PicContents.getCreateTempBeans();

                // Only the currently shown picture becomes the cover
                for (i in 0 until datas.size) {

                    // Every bean is rewritten, so any cover chosen earlier is cleared. With the
                    // current item at 1 of 3, the flags become false, true, false.
                    datas[i].setIs_cover(i == findViewById<ViewPager>(R.id.viewpage).currentItem);

                }

                ToastUtil.show("设置成功");

                // Listeners get the index of the new cover only after the flags in PicContents
                // have been updated.
                EventBus.getDefault().post(SetCoverSucc(findViewById<ViewPager>(R.id.viewpage).currentItem));

                finish();
            }
        })

        // Going back leaves every cover flag as it was.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish();
            }

        })
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_create_temp_large_pic;
    }
}
