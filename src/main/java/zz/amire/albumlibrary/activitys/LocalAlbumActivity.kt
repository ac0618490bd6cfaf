/*
 * Shows the device's pictures folder by folder in a three-column grid, lets the user pick several,
 * and on Next compresses the picks into the shared AlbumContens.resultData before closing. Once
 * permissions are granted, the presenter is asked for the folder list and answers through
 * backClassList, which fills the one list that the adapter also holds. The folder popup calls
 * selectPosition, and the adapter's select and remove keep selectPos and AlbumContens.currNum in
 * step. Tapping a picture opens a large preview with a shared-element transition, and
 * onActivityReenter points the return animation at the cell the preview ended on.
 */
package zz.amire.albumlibrary.activitys

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.SharedElementCallback
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.example.kottlinbaselib.mvp.base.AbstractBaseActivity
import com.example.kottlinbaselib.utils.PermissionUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.gyf.barlibrary.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import id.zelory.compressor.Compressor

import java.io.File
import java.util.ArrayList
import java.util.Objects
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_local_album.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.albumlibrary.R
import zz.amire.albumlibrary.adapters.PictureAdapter
import zz.amire.albumlibrary.beans.MediaBean
import zz.amire.albumlibrary.mvp.presenters.LocalAlbumPresenter
import zz.amire.albumlibrary.mvp.views.LocalAlbumIView
import zz.amire.albumlibrary.utils.AlbumContens
import zz.amire.albumlibrary.utils.PopuClassUtils

/**
 * Receives grid taps and check changes from PictureAdapter, and folder choices from the
 * PopuClassUtils popup.
 */
class LocalAlbumActivity : AbstractBaseActivity<LocalAlbumPresenter, LocalAlbumIView>()
        , LocalAlbumIView, View.OnClickListener, PopuClassUtils.OnSelectPositionListener, PictureAdapter.OnItemClickListener , PictureAdapter.OnSelectlistener{

    var popuWindow: PopuClassUtils?=null
    var pictureAdapter:PictureAdapter?=null
    /**
     * The firstKey of each map is used as the folder name, both for the title and for asking the
     * presenter for that folder's pictures.
     */
    var mImages: List<TreeMap<String, List<MediaBean>>> = ArrayList()
    /**
     * Index 0 always holds an empty MediaBean that itemClick treats as the camera cell, so the
     * picture at grid position p is list[p].
     */
    var list:MutableList<MediaBean>?= ArrayList()
    /**
     * Grid positions in the order they were ticked; Next compresses them in this order.
     */
    var selectPos:MutableList<Int> = ArrayList()
    /**
     * Index into mImages of the folder on screen; starting at 0 means the first folder is shown
     * after loading.
     */
    var currPosition:Int = 0
    var manager:GridLayoutManager?=null
    override fun getlayoutId(): Int {
        return R.layout.activity_local_album
    }

    override fun initView() {

        // Only above API 23, pushes the top bar down by the status bar height so it is not drawn
        // under the status bar.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M) {
            val params: LinearLayout.LayoutParams = rl_boobar.layoutParams as LinearLayout.LayoutParams
            params.topMargin = ImmersionBar.getStatusBarHeight(this)
            rl_boobar.layoutParams = params
        }
        EventBus.getDefault().register(this)
        // Resets the shared count and results each time the picker opens, so picks from an earlier
        // visit do not carry over.
        AlbumContens.currNum=0
        AlbumContens.resultData = ArrayList()
        // When the permissions are already held, folders load now; otherwise loading waits for the
        // request-10001 result in onRequestPermissionsResult.
        if(PermissionUtils.checkReadPermission(arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE),10001,mContext)){
            getPresenter().geClassList(mContext)
        }
    }
    override fun onResume() {
        super.onResume()

    }
    override fun initData() {

        manager= GridLayoutManager(mContext,3)
        rv_list.layoutManager=manager
        // The adapter holds this same list instance, so clearing or filling list and then calling
        // notifyDataSetChanged is enough to redraw the grid.
        pictureAdapter=PictureAdapter(mContext,list!!,R.layout.item_pic)
        pictureAdapter?.onItemClickListener = this
        pictureAdapter?.onSelectlistener = this
        rv_list.addItemDecoration(SpaceItemDecoration(2,4))
        rv_list.adapter=pictureAdapter
    }

    override fun initListener() {
        tv_back.setOnClickListener(this)
        tv_title.setOnClickListener(this)
        tv_next.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_back->{
                // Clears the results so the caller sees no selection when the user backs out.
                AlbumContens.resultData= ArrayList()
                finish()
            }
            R.id.tv_title->{
                // A new popup is built on every tap, anchored under the top bar and listing
                // mImages.
                popuWindow=PopuClassUtils(mContext,mImages).show(rl_boobar)
                popuWindow?.setOnSelectPositionListener(this)
            }
            R.id.tv_next->{
                // With nothing ticked, a toast is shown and nothing is compressed.
                if(selectPos.size==0){
                    ToastUtil.show("请选择图片")
                    return
                }
                showLoading()
                ToastUtil.show("开始压缩")
                // Pictures are compressed one by one on a worker thread at quality 50 into the public
                // Pictures directory, and added to resultData in the order they were selected.
                Thread {
                    for (i in selectPos) {
                        // Each picked file is compressed, and the path of the new file is stored
                        // on the same MediaBean.
                        list?.get(i)!!.commpressPath= Compressor(mContext)
                                .setQuality(50)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath())

                                .compressToFile(File(list?.get(i)!!.path)).toString()

                        // The MediaBean object from list is added to resultData itself, not a
                        // copy.
                        AlbumContens.resultData?.add(list?.get(i)!!)
                    }
                    // Views may only be touched on the UI thread, so loading is hidden and the
                    // screen is closed there after the last file.
                    runOnUiThread {
                        dismissLoading()
                        finish()
                    }
                }.start()
            }
        }
    }


    override fun itemClick(view:View,position: Int) {
        // Position 0 is the camera cell; the camera result comes back under request code 1002.
        if(position==0){
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).isCamera(true).forResult(1002)
        }else{
            // The preview reads its pictures and start index from these shared fields. The image
            // path is the shared-element name.
            AlbumContens.largePicDatas=list!!
            AlbumContens.largeCurrPosition=position
            val intent = Intent(mContext, PreViewLargeIconActivity::class.java)
            startActivity(intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, list!![position].path).toBundle())
        }


    }
    override fun remove(pos: Int) {
        // selectPos keeps the selection order, so it is not sorted
        val index:Int = selectPos.indexOf(pos)
        selectPos.removeAt(index)
        // Keeps currNum equal to selectPos.size.
        AlbumContens.currNum--
    }

    override fun select(pos: Int) {
        selectPos.add(pos)
        AlbumContens.currNum++
    }

    /**
     * The title becomes name plus count, e.g. a folder "Camera" with 12 pictures gives
     * "Camera(12)", and the grid gets 13 cells: the camera cell and then the 12 pictures.
     */
    override fun backClassList(mImages: ArrayList<TreeMap<String, List<MediaBean>>>) {
        this.mImages=mImages
        list?.clear()
        if(mImages.size>0){
            var map=mImages[currPosition]
            val pics=getPresenter().gePicList(map.firstKey(),mContext)
            tv_title.text = mImages[currPosition]?.firstKey()+"("+pics.size+")"
            this.list?.add(MediaBean())
            this.list?.addAll(pics)
            pictureAdapter?.notifyDataSetChanged()
        }
    }

    override fun selectPosition(position: Int) {
        // Choosing the folder already on screen changes nothing and keeps the selection.
        if(currPosition == position) return
        currPosition=position
        // Unlike backClassList, this title shows the folder name without a count.
        tv_title.text = mImages[position]?.firstKey()
        var map=mImages[currPosition]
        // The selection holds positions in the old folder's list, so it starts again.
        selectPos.clear()
        AlbumContens.currNum=0
        list?.clear()
        list?.add(MediaBean())
        list?.addAll(getPresenter().gePicList(map.firstKey(),mContext))
        pictureAdapter?.notifyDataSetChanged()

    }
    /**
     * The grantResults indices follow the order of the first request: CAMERA, WRITE, READ. Each
     * denial asks again under 10001, and an empty result loads the folders anyway.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode){
            10001->{
                if(permissions!!.isNotEmpty()){
                    if(grantResults!![0]!=PackageManager.PERMISSION_GRANTED){
                        PermissionUtils.checkReadPermission(arrayOf(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE),10001,mContext)
                    }else if(grantResults!![1]!=PackageManager.PERMISSION_GRANTED){
                        PermissionUtils.checkReadPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE),10001,mContext)
                    }else if(grantResults.size>2 && grantResults!![2]!=PackageManager.PERMISSION_GRANTED){
                        PermissionUtils.checkReadPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE),10001,mContext)
                    }else{
                        getPresenter().geClassList(mContext)
                    }
                }else{
                    getPresenter().geClassList(mContext)
                }
            }
        }
    }

    //执行事件型订阅时需要@Subscribe注解 threadMode是订阅者所执行的线程模式，默认是POSTING
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onbackEvent(event: String){
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (data != null) {
            // One is added to the index the preview returns before the grid lookup. If the extra
            // is missing, -1+1 gives 0, so the -1 check in getExitView is not reached.
            val exitView = getExitView(data.getIntExtra(AlbumContens.IMG_CURRENT_POSITION, -1) + 1)
            if (exitView != null) {
                ActivityCompat.setExitSharedElementCallback(this, object : SharedElementCallback() {
                    // Swaps the default mapping for the cell now on screen, so the return
                    // animation lands on the picture the user ended on.
                    override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
                        names?.clear()
                        sharedElements?.clear()
                        names?.add(ViewCompat.getTransitionName(exitView)!!)
                        sharedElements?.put(Objects.requireNonNull(ViewCompat.getTransitionName(exitView))!!, exitView)
                        // The callback then replaces itself with an empty one, so later exits fall
                        // back to the default mapping.
                        this@LocalAlbumActivity.setExitSharedElementCallback(object : SharedElementCallback() { })
                    }
                })
            }
        }
    }

    /**
     * Returns null for -1, before the adapter exists, or when the cell at that position is not
     * laid out, since findViewByPosition returns null then.
     */
    fun getExitView(position:Int):View?{
        if(position==-1) return  null
        val view: View?
        if(pictureAdapter!=null){
           view= manager?.findViewByPosition(position)?.findViewById<ImageView>(R.id.iv_pic)
        }else{
            return null
        }
        return view
    }
    override fun createPresenter(): LocalAlbumPresenter {
        return LocalAlbumPresenter(getMvpView())
    }

    override fun onDestroy() {
        // Unregistering here matches the register call in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
