package zz.amire.camera.weights

import android.content.Context
import com.example.kottlinbaselib.beans.eventbus.CreateAlbumClassSucc
import com.example.kottlinbaselib.beans.eventbus.EditAlbumSucc
import zz.amire.camera.mvp.model.Model

/**
 * Creates a photo album (then CreateAlbumClassSucc), or renames one (then EditAlbumSucc(new name, 2)) or
 * deletes it (then EditAlbumSucc(title, type); type 1 closes the album screen).
 */
class AlbumDialog(context: Context) : EditClassDialog(context) {
    fun createAlbum() = show("新建相册", "", null) { name, _ ->
        request(Model.getServer().creteAlbumClaass(mapOf("uid" to uid, "name" to name)), CreateAlbumClassSucc())
    }

    fun editAlbum(title: String?, type: Int, id: String) {
        deletable("删除相册及其中的照片？") {
            request(Model.getServer().deleAlbum(mapOf("uid" to uid, "class_id" to id)), EditAlbumSucc(title, type))
        }
        show("编辑相册", title ?: "", null) { name, _ ->
            request(Model.getServer().editAlbum(mapOf("uid" to uid, "class_id" to id, "name" to name)), EditAlbumSucc(name, 2))
        }
    }
}
