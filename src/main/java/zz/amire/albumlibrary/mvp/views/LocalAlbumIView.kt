/*
 * Callback through which the album presenter hands folder-grouped images to its view.
 */
package zz.amire.albumlibrary.mvp.views

import com.example.kottlinbaselib.mvp.view.IView

import java.util.TreeMap

import zz.amire.albumlibrary.beans.MediaBean

interface LocalAlbumIView : IView{
    fun backClassList( mImages:ArrayList<TreeMap<String, List<MediaBean>>>)
}
