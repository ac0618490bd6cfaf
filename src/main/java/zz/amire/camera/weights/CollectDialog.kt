package zz.amire.camera.weights

import android.content.Context
import com.example.kottlinbaselib.beans.eventbus.DeleteCollect
import com.example.kottlinbaselib.beans.eventbus.UpCollect
import zz.amire.camera.mvp.model.Model

/**
 * Creates a collection folder, or renames, makes private or deletes one (add_collect_cate with cate_id,
 * del_collect_cate); then posts UpCollect (the new name after a rename, "" after a create) or DeleteCollect.
 */
class CollectDialog(context: Context) : EditClassDialog(context) {
    fun createCollect() = show("新建收藏夹", "", 0) { name, isPrivate ->
        request(Model.getServer().creteCollect(mapOf("uid" to uid, "cate_name" to name, "is_private" to isPrivate)), UpCollect(""))
    }

    fun editCollect(title: String, cateId: Int, isPrivate: Int) {
        deletable("删除收藏夹及其中的收藏？") {
            request(Model.getServer().deleteCollect(mapOf("uid" to uid, "cate_id" to cateId)), DeleteCollect())
        }
        show("编辑收藏夹", title, isPrivate) { name, private ->
            request(Model.getServer().creteCollect(mapOf("uid" to uid, "cate_id" to cateId, "cate_name" to name, "is_private" to private)), UpCollect(name))
        }
    }
}
