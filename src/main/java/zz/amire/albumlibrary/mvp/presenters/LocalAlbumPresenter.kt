/*
 * Reads images from the external MediaStore and groups them by the name of the folder that holds
 * them. geClassList scans every image newest-ID first. For each folder name not yet seen, it runs
 * a second query filtered by BUCKET_DISPLAY_NAME and wraps the resulting beans in a single-key
 * TreeMap, then passes the whole list to the view's backClassList. gePicList runs the same
 * per-folder query but returns the beans to the caller. Both query the content resolver on the
 * calling thread.
 */
package zz.amire.albumlibrary.mvp.presenters

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore

import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView

import java.io.File
import java.util.TreeMap

import zz.amire.albumlibrary.beans.MediaBean
import zz.amire.albumlibrary.mvp.views.LocalAlbumIView

class LocalAlbumPresenter(view: LocalAlbumIView) : BasePresenter<LocalAlbumIView>(view) {

    fun geClassList(context: Context) {
        // Each element holds one folder name mapped to its images. Folders appear in the order
        // their first image turns up in the ID-descending scan, so the folder with the newest
        // image comes first.
        var list = ArrayList<TreeMap<String, List<MediaBean>>>()
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            MediaStore.Images.Media._ID + " DESC"
        )
        while (cursor!!.moveToNext()) {
            var map = TreeMap<String, List<MediaBean>>()
            var pics = ArrayList<MediaBean>()
            val path =
                cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
            var parent = File(path).parent
            // Example: /storage/emulated/0/DCIM/Camera/a.jpg has parent
            // /storage/emulated/0/DCIM/Camera, lastIndexOf picks "/Camera", and removing the slash
            // gives "Camera".
            val slashIndex = parent.lastIndexOf("/")
            val substring = parent.substring(slashIndex)
            val classname = substring.replace("/", "")
            //先判断该集合是否包含
            var isHave = false
            // Linear check over every folder already collected, so the cost grows with the number
            // of folders.
            list.forEach {
                if (it.get(classname) != null) {
                    isHave = true
                    return@forEach
                }
            }
            if (isHave) {
                // A folder seen earlier already holds all its images from its own query, so its
                // later images are skipped here.
                continue                   //跳出本次循环
            }
            // The match is on the display name alone, so two directories with the same last
            // segment give the same result set. No sort order is requested, so the order within a
            // folder is left to the provider.
            val folderCursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?", arrayOf(classname), null
            )
            while (folderCursor!!.moveToNext()) {
                val path =
                    folderCursor.getString(folderCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                val dateTaken =
                    folderCursor.getLong(folderCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
                val height =
                    folderCursor.getInt(folderCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT))
                val width =
                    folderCursor.getInt(folderCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH))
                val size =
                    folderCursor.getString(folderCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                var bean = MediaBean()
                bean.date = dateTaken
                bean.path = path
                bean.size = size
                bean.height = height
                bean.width = width
                bean.ParentPath = File(path).parentFile.absolutePath
                pics.add(bean)
            }
            map.put(classname, pics)
            list.add(map)
            folderCursor.close()
        }
        // The view receives an empty list when the scan finds no images.
        mvpView.backClassList(list)
        cursor.close()
    }

    /**
     * The folderName argument is a bucket display name. Unlike geClassList, ParentPath is not set here.
     */
    fun gePicList(folderName: String, context: Context): List<MediaBean> {
        // Stays empty when no image has a bucket display name equal to folderName.
        var list = ArrayList<MediaBean>()
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?", arrayOf(folderName), null
        )
        while (cursor.moveToNext()) {
            var bean = MediaBean()
            val path =
                cursor!!.getString(cursor!!.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
            val height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT))
            val width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH))
            val dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
            val size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
            bean.date = dateTaken
            bean.path = path
            bean.size = size
            bean.height = height
            bean.width = width
            list.add(bean)
        }
        cursor.close()
        return list
    }
}
