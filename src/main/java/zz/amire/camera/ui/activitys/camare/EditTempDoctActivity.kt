/*
 * Lets the user fill in three text fields (device name, post, skill) for each picture in a list of
 * CreateTempBean shown in a banner, and add more pictures to that list. The list and checkpos are
 * the shared state: checkpos names the bean whose values are in the fields, so every switch of
 * picture first writes the fields into that bean and then loads the newly chosen one. Added photos
 * go through the TuSdk album and multi-edit components. The results arrive as EventBus events, are
 * passed to CreateOutLineActivity1, and come back as a CreateOutLineBean whose beans are appended.
 * The next button saves the fields and hands the list to ReleaseTrendActivity through PicContents.
 */
package zz.amire.camera.ui.activitys.camare

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.view.ViewPager
import android.view.View

import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.AndroidDeviceInfo
import com.example.kottlinbaselib.utils.PermissionUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.youth.banner.listener.OnBannerListener

import kotlinx.android.synthetic.main.activity_temp_edit_doct.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.lasque.tusdk.core.TuSdkResult
import org.lasque.tusdk.core.activity.ActivityObserver
import org.lasque.tusdk.core.utils.TLog
import org.lasque.tusdk.geev2.TuSdkGeeV2
import org.lasque.tusdk.geev2.impl.components.event.TuSdkResultBean
import org.lasque.tusdk.impl.activity.TuFragment
import org.lasque.tusdk.modules.components.TuSdkComponent

import ui.activitys.camare.BeautiPicActivity

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.CreateOutLineBean
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.adapters.EditTempDoctAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.utils.BannerUtils

/**
 * desc   : 编辑文档模板
 */
class EditTempDoctActivity: BaseActivity<BasePresenter<IView>,IView>(), View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * One bean per banner picture. Beans are changed in place, so objects shared through
     * PicContents see the edits.
     */
    var createTempBeans: MutableList<CreateTempBean> = mutableListOf()
    /**
     * Index into createTempBeans of the bean shown in the edit fields. It starts at 0 to match the
     * fields loaded in initData.
     */
    var checkpos = 0
    var pageInDex = 0
    var adapter: EditTempDoctAdapter? = null
    override fun getlayoutId(): Int {
        return R.layout.activity_temp_edit_doct
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        setViewToolBar(rl_boobar)

        // The list is loaded before the banner and the label use it. The label is 1-based, so
        // three beans give "1/3".
        createTempBeans = PicContents.getCreateTempBeans()
        tv_bannerindex.text = "1/"+createTempBeans.size

        if (createTempBeans.size == 1){
            tv_bannerindex.visibility = View.GONE
        }
        banner.setOnBannerListener (object : OnBannerListener{
            override fun OnBannerClick(position: Int) {
                val intent = Intent(mContext,CreateTempLargePicActivity::class.java)
                // The current list is stored back in PicContents before the large-picture screen
                // starts, and the clicked position is sent as the "pos" extra.
                PicContents.setCreateTempBeans(createTempBeans)
                intent.putExtra("pos",position)
                mContext.startActivity(intent)
            }

        })
        BannerUtils.setBannerDeitDesc(banner,createTempBeans)
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The label changes on every selection, but fields are swapped only when the page
            // differs from checkpos. Example: moving from page 0 to page 2 writes the fields into
            // bean 0, sets checkpos to 2, and loads bean 2.
            override fun onPageSelected(position: Int) {
                pageInDex = position
                tv_bannerindex.text = "${position + 1}/"+createTempBeans.size

                if (checkpos == position){
                    return
                }
                val skill = et_skill.text.toString().trim()
                val post = et_post.text.toString().trim()
                val phoneinfo = et_phoneinfo.text.toString().trim()

                var createTempBean = createTempBeans.get(checkpos)
                createTempBean.shoot_post = post
                createTempBean.shoot_skill = skill
                createTempBean.dev_name = phoneinfo


                checkpos = position
                createTempBean = createTempBeans.get(checkpos)
                // Unlike onItem, this path fills an empty device name with producer and model
                // before showing it.
                if (createTempBean.dev_name.isNullOrEmpty()){
                    createTempBean.dev_name = "${AndroidDeviceInfo.getPhoneProducer()} ${AndroidDeviceInfo.getPhoneModel()}"
                }
                et_phoneinfo.setText(createTempBean.dev_name)
                et_post.setText(createTempBean.shoot_post)
                et_skill.setText(createTempBean.shoot_skill)


                adapter?.notifyDataSetChanged()
            }

        })
    }

    override fun initData() {
        // This runs only when checkReadPermission returns true. The field is set first and then
        // read back trimmed, and that text fills every bean whose dev_name is null or empty.
        if (PermissionUtils.checkReadPermission(arrayOf(Manifest.permission.READ_PHONE_STATE),10001,mContext)){
            et_phoneinfo.setText("${AndroidDeviceInfo.getPhoneProducer()} ${AndroidDeviceInfo.getPhoneModel()}")
            createTempBeans.forEach {
                if (it.dev_name.isNullOrEmpty()){
                    val phoneinfo = et_phoneinfo.text.toString().trim()
                    it.dev_name = phoneinfo
                }
            }
        }


        // The guard keeps an empty list from failing. The first bean is marked as cover, and its
        // values fill the fields because checkpos starts at 0.
        if (createTempBeans.size>0){
            createTempBeans[0].is_cover = true//设置第一张为封面
            et_phoneinfo.setText(createTempBeans[0].dev_name)
            et_post.setText(createTempBeans[0].shoot_post)
            et_skill.setText(createTempBeans[0].shoot_skill)
        }
    }

    override fun initListener() {
        iv_back.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        ll_addpic.setOnClickListener(this)
        adapter?.setOnItemClickListener(this)
    }

    override fun onClick(v: View?) {

            when(v?.id){
                R.id.iv_back->{
                    finish()
                }
                R.id.tv_next->{
                    //跳转上传动态界面
                    setTempDate()
                    PicContents.setCreateTempBeans(createTempBeans)
                    startActivity(Intent(mContext,ReleaseTrendActivity::class.java))
                    finish()
                }
                R.id.ll_addpic->{//添加相册或相机照片
                    // Remaining slots out of nine. With 6 beans, max is 3 and the album allows 3
                    // more; with 9 beans, max is 0 and a toast is shown instead.
                    val max = 9-createTempBeans.size
                    if (max == 0){
                        ToastUtil.show("最多选取9张图片")
                        return
                    }
                    SPUtils.save("isalbum",true)
                    SPUtils.save("ISADD",true)
                    SPUtils.save("TuEdiMultiple",2)
                    // LocalCamareAlbumActivity is set as the main activity class while the album
                    // is open. It is switched to BeautiPicActivity when the album finishes, before
                    // the edit component starts.
                    ActivityObserver.ins.setMainActivityClazz(LocalCamareAlbumActivity::class.java)

                    //打开Ui组件
                    val albumComponent = TuSdkGeeV2.albumMultipleCommponent(this,
                    object : TuSdkComponent.TuSdkComponentDelegate{
                        // The album result goes straight into the multi-edit component. When that
                        // finishes, the media beans in PicContents are replaced with its result.
                        override fun onComponentFinished(result: TuSdkResult?, error: Error?, fragment: TuFragment?) {
                            TLog.d("onEditMultipleComponentReaded: %s | %s", result, error)
                            ActivityObserver.ins.setMainActivityClazz(BeautiPicActivity::class.java)
                            val editComponent = TuSdkGeeV2
                                    .editMultipleCommponentWithResult(result,
                                            this@EditTempDoctActivity,
                                            object :TuSdkComponent.TuSdkComponentDelegate{
                                                override fun onComponentFinished(result: TuSdkResult?, error: Error?, fragment: TuFragment?) {
                                                    TLog.d("onEditMultipleComponentReaded: %s | %s", result, error)
                                                    PicContents.clearMediaBeans()
                                                    PicContents.addMediaBean(result)

                                                }
                                            })
                            editComponent.componentOption()
                                    .editMultipleOption()
                                    .setSaveToAlbum(true)
                            editComponent.showComponent()
                        }
                    },max)
                    // The camera option of the album is set to save shots to the album before the
                    // component is shown.
                    albumComponent.componentOption()
                            .cameraOption()
                            .setSaveToAlbum(true) // 将照片保存到相册
                    albumComponent.showComponent()


                    // The current fields are written into the bean at checkpos after the album
                    // component is shown.
                    setTempDate()

                }

            }
    }

    /**
     * Called when an adapter item is picked. It does the same save-then-load swap as
     * onPageSelected, but does not update the label or fill a default device name.
     */
    override fun onItem(pos: Int) {
        if (checkpos == pos){//当前选中图片与之前是同一张不用刷新
            return
        }

        val skill = et_skill.text.toString().trim()
        val post = et_post.text.toString().trim()
        val phoneinfo = et_phoneinfo.text.toString().trim()

        //保存当前输入值
        var createTempBean = createTempBeans.get(checkpos)
        createTempBean.shoot_post = post
        createTempBean.shoot_skill = skill
        createTempBean.dev_name = phoneinfo

        checkpos = pos
        createTempBean = createTempBeans.get(pos)

        et_phoneinfo.setText(createTempBean.dev_name)
        et_post.setText(createTempBean.shoot_post)
        et_skill.setText(createTempBean.shoot_skill)
        adapter?.notifyDataSetChanged()
    }

    /***保存输入值***/
    private fun setTempDate(): MutableList<CreateTempBean>{
        // Writes the three trimmed fields into the bean at checkpos and returns the same list
        // object. The shown callers ignore the return value.
        var tempBean = createTempBeans[checkpos]

        val phoneinfo = et_phoneinfo.text.toString().trim()
        var post = et_post.text.toString().trim()
        var skill = et_skill.text.toString().trim()

        tempBean.dev_name = phoneinfo
        tempBean.shoot_post = post
        tempBean.shoot_skill = skill

        return createTempBeans
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This handles only request code 10001. If the first result is not granted, CAMERA and
        // READ_EXTERNAL_STORAGE are requested under the same code. If permissions is empty, the
        // field is set to model followed directly by producer, with no space between them.
        if (requestCode == 10001){
            if (permissions.isNotEmpty()){
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    PermissionUtils.checkReadPermission(arrayOf(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE),10001,mContext)
                }
            }else{
                et_phoneinfo.setText("${AndroidDeviceInfo.getPhoneModel()}${AndroidDeviceInfo.getPhoneProducer()}")
            }
        }
    }

    /**
     * Turns each TuSdk result into a new bean holding its image. The pid comes from SPUtils
     * "camare_user_temp", and a stored 0 leaves pid unchanged. outline_thum is set to an empty
     * string. These beans are not added to createTempBeans here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(results: TuSdkResultBean){
        val tuSdkResults = results.results
        PicContents.clearMediaBeans()
        var tempBeans = mutableListOf<CreateTempBean>()

        for (tuSdkResult in tuSdkResults){
            var tempBean = CreateTempBean()
            tempBean.bitmap = tuSdkResult.image
            var pid = SPUtils.getInt("camare_user_temp")
            if (pid != 0){
                tempBean.pid = pid
            }
            tempBean.outline_thum = ""
            tempBeans.add(tempBean)
        }
        // The new beans are passed on to CreateOutLineActivity1 through PicContents rather than
        // through the intent.
        PicContents.setAddedTempBeans(tempBeans)
        startActivity(Intent(mContext,CreateOutLineActivity1::class.java))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(bean: CreateOutLineBean){
        val skill = et_skill.text.toString().trim()
        val post = et_post.text.toString().trim()
        val phoneinfo = et_phoneinfo.text.toString().trim()

        //保存当前输入值
        var createTempBean = createTempBeans.get(checkpos)
        createTempBean.shoot_post = post
        createTempBean.shoot_skill = skill
        createTempBean.dev_name = phoneinfo
        // New beans go at the end, so existing beans keep their indices and the cover stays at
        // index 0.
        createTempBeans.addAll(bean.tempBeans)
        BannerUtils.setBannerDeitDesc(banner,createTempBeans)
        // The banner starts again at its first page, and so do the fields. The index label is
        // hidden in initView when there is only one bean, so it is shown again once more are added.
        tv_bannerindex.text = "1/"+createTempBeans.size
        checkpos = 0
        // Bean 0 is loaded to match checkpos 0 and the restarted banner.
        et_phoneinfo.setText(createTempBeans[0].dev_name)
        et_post.setText(createTempBeans[0].shoot_post)
        et_skill.setText(createTempBeans[0].shoot_skill)
        if (createTempBeans.size > 1){
            tv_bannerindex.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // The subscriber registered in initView is removed here.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
