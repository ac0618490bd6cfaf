/*
 * Lets the user draw outlines over a set of picked images and then saves both the drawings and the
 * source images as files before handing the list on. initData builds one shared createTempBeans
 * list from PicContents and feeds that same list to the title strip adapter and the page adapter,
 * so popup deletions and the save thread all see one list. Tapping tv_next runs createTempLine on
 * a worker thread. That thread writes files through saveImage, reports back through mHandler,
 * posts a CreateOutLineBean on EventBus and finishes the activity.
 */
package zz.amire.camera.ui.activitys.camare

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.lasque.tusdk.core.TuSdkResult

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.CreateOutLineBean
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.activitys.loginregister.LoginActivity
import zz.amire.camera.ui.adapters.CreateOutLineAdapter
import zz.amire.camera.ui.adapters.CreateOutLinePageAdapter
import zz.amire.camera.ui.adapters.TempColorsAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.weights.NoScrollViewPager
import zz.amire.camera.weights.PaletteView
import zz.amire.camera.weights.PicPopuOutlin

class CreateOutLineActivity1 : BaseActivity<BasePresenter<IView>, IView>(),View.OnClickListener, PaletteView.Callback, Handler.Callback{

    /**
     * Path of the most recent outline file, written from the worker thread in createTempLine.
     */
    private var temp_path: String? = null
    /**
     * Pen colours read by position when an item in adapter is clicked, so its length must cover
     * every adapter position.
     */
    var array: IntArray? = null
    var adapter: TempColorsAdapter? = null
    var mediaBeans: List<TuSdkResult> = ArrayList()
    var createTempBeans: MutableList<CreateTempBean> = ArrayList()
    var titleAdapter: CreateOutLineAdapter? = null
    var pageAdapter: CreateOutLinePageAdapter? = null
    private var mHandler: Handler? = null
    /**
     * The save thread sends these what-codes, but handleMessage dismisses the loading view without
     * reading them.
     */
    private val MSG_SAVE_SUCCESS = 1
    private val MSG_SAVE_FAILED = 2
    var currPos: Int = 0

    override fun onUndoRedoStatusChanged() {

    }

    override fun initView() {

        setViewToolBar(findViewById<RelativeLayout>(R.id.rl_boobar))
    }

    /**
     * Each media result becomes a new bean appended after the beans already added, carrying its
     * image and an empty outline path.
     */
    override fun initData() {

        mediaBeans = PicContents.getMediaBeans()
        createTempBeans = PicContents.getAddedTempBeans()

        for(bean in mediaBeans){

            val tempBean = CreateTempBean()
            tempBean.bitmap = bean.image
            // A stored template id of 0 counts as unset, so the bean keeps its default pid. The
            // key is removed after the loop, so the id applies only to beans created in this pass.
            if(SPUtils.getInt("camare_user_temp")!=0){

                tempBean.pid = SPUtils.getInt("camare_user_temp")
            }

            tempBean.outline_thum =  ""
            createTempBeans.add(tempBean)
        }

        SPUtils.remove("camare_user_temp")

        // The title strip is set up only when there is at least one bean. The pager gets an
        // adapter in every case.
        if(createTempBeans.size>0){

            findViewById<LinearLayout>(R.id.ll_imagetitle).visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.rv_title).layoutManager = layoutManager
            titleAdapter = CreateOutLineAdapter(mContext!!, createTempBeans, R.layout.item_beau_title)
            findViewById<RecyclerView>(R.id.rv_title).adapter = titleAdapter
            findViewById<RecyclerView>(R.id.rv_title).addItemDecoration(SpaceItemDecoration(5, 0))
        }
        pageAdapter = CreateOutLinePageAdapter(mContext, createTempBeans)


        findViewById<NoScrollViewPager>(R.id.viewpage).adapter = pageAdapter
        // Keeping every page off-screen alive keeps each page's drawing state, which
        // createTempLine later reads back by index.
        findViewById<NoScrollViewPager>(R.id.viewpage).offscreenPageLimit = createTempBeans.size
    }

    override fun initListener() {

        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItem(position: Int) {

                findViewById<PaletteView>(R.id.palette).setPenColor(array!!.get(position))
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_imagetitle).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_titlehint).setOnClickListener(this)
        // Handler(Callback) binds to the looper of the thread calling initListener. It must exist
        // before createTempLine runs, or that method's null-safe sends are skipped.
        mHandler = Handler(this)

    }

    override fun getlayoutId()=R.layout.activity_create_out_line

    override fun onClick(v: View?) {

        when(v?.id){

            org.lasque.tusdk.R.id.iv_back ->{

                finish()
            }
            R.id.tv_next ->{

                // Saving requires a stored uid. Without one the login screen opens and nothing is
                // saved.
                if(SPUtils.getString("uid").isNullOrEmpty()){

                    startActivity(Intent(mContext, LoginActivity::class.java))
                    return
                }

                createTempLine()
            }

            R.id.ll_imagetitle ->{ //图片标题编辑

                // The title strip is hidden while the popup is open and shown again in onDismiss.
                val popu_view = LayoutInflater.from(mContext).inflate(R.layout.popu_outline_view,null)
                val picPopuOutlin = PicPopuOutlin(mContext!!, popu_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                picPopuOutlin.showAsDropDown(findViewById<LinearLayout>(R.id.ll_toolbar), Gravity.CENTER, 0, 0)
                picPopuOutlin.setPopuPicSelectListener(object : PicPopuOutlin.PopuPicSelectListener{

                    override fun selectIten(item: Int) {

                        this@CreateOutLineActivity1.findViewById<NoScrollViewPager>(R.id.viewpage).currentItem = item
                    }

                    // The popup does the removal. Here both adapters that share createTempBeans
                    // are only refreshed.
                    override fun onDelete(item: Int) {

                        titleAdapter!!.notifyDataSetChanged()

                        pageAdapter?.notifyDataSetChanged()
                    }

                    override fun onDisMiss() {

                        this@CreateOutLineActivity1.findViewById<LinearLayout>(R.id.ll_imagetitle).visibility = View.VISIBLE
                    }
                })

                findViewById<LinearLayout>(R.id.ll_imagetitle).visibility = View.GONE
            }

            R.id.tv_titlehint ->{

                findViewById<RecyclerView>(R.id.rv_pic).visibility = View.GONE
                findViewById<TextView>(R.id.tv_titlehint).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_imagetitle).visibility = View.VISIBLE
            }
        }
    }

    private fun createTempLine() {

        // The loading view is dismissed only by handleMessage. If temp_Views is null or empty, no
        // message is sent.
        showLoading()
        Thread(object : Runnable {

            override fun run() {

                val paletteViews = pageAdapter?.temp_Views
                if(paletteViews!=null && paletteViews.isNotEmpty()){

                    // Palette view i is matched to createTempBeans[i], so both lists must stay in
                    // the same order and the bean list must be at least as long.
                    for(index in 0 until paletteViews.size){

                        // canUndo is used as the test for whether anything was drawn. Untouched
                        // pages keep the empty outline path set in initData.
                        if(paletteViews.get(index).canUndo()){

                            val bitmap = paletteViews.get(index).buildBitmap()

                            temp_path = saveImage(bitmap,100)
                            if(temp_path!=null){

                                createTempBeans.get(index).outline_thum = temp_path
                            } else {

                                // A failed outline save is reported, but the loop goes on, so
                                // later files are still written.
                                mHandler?.obtainMessage(MSG_SAVE_FAILED)?.sendToTarget()
                            }
                        }


                        // The source images are saved only once, on the last palette view. For
                        // example, with 3 views this happens at index 2, after all outlines are
                        // done.
                        if(index==paletteViews.size - 1){

                            for(index in 0 until createTempBeans.size){

                                val bitmap = createTempBeans.get(index).bitmap
                                // saveImage returns null when a save fails: the failure is
                                // reported and nothing is passed on.
                                val path = saveImage(bitmap,100)
                                if(path == null){

                                    mHandler?.obtainMessage(MSG_SAVE_FAILED)?.sendToTarget()
                                    // Returning here leaves run entirely. Beans after the failed
                                    // one get no temp_thum, and no event is posted.
                                    return
                                }
                                createTempBeans[index].temp_thum = path

                                // Success is signalled, the whole list is posted and the activity
                                // finishes only after the last bean is saved. With an empty bean
                                // list none of this happens.
                                if(index == createTempBeans.size - 1){

                                    mHandler?.obtainMessage(MSG_SAVE_SUCCESS)?.sendToTarget()

                                    EventBus.getDefault().post(CreateOutLineBean(createTempBeans))

                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }).start()
    }

    /**
     * Success and failure are treated the same. Either message only dismisses the loading view,
     * and returning true marks the message as handled.
     */
    override fun handleMessage(msg: Message?): Boolean {

        dismissLoading()
        return true
    }

    /**
     * Writes the bitmap to the public Pictures directory under a millisecond-timestamp name and
     * returns its absolute path. It returns null for a null bitmap, a missing directory or any I/O
     * failure.
     */
    private fun saveImage(bmp: Bitmap?, quality: Int): String? {

        if (bmp == null)
            return null
        val appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (appDir != null) {
            var fileName = System.currentTimeMillis().toString() + ".jpg"
            val file = File(appDir, fileName)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                // The data is PNG despite the .jpg name. PNG is lossless, so the quality argument
                // has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, quality, fos)
                fos.flush()
                return file.absolutePath
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            return null
        } else {
            return null
        }//end if

    }
}
