package zz.amire.camera.mvp.views

import android.widget.TextView

import com.example.kottlinbaselib.beans.CommentBean
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.mvp.view.IView

/**
 * Callbacks for the trend detail screen: likes, follows, comments, collect and login prompts.
 */
interface TrendDescView : IView {
    fun likeScuu(t: TrendLikeBean)
    fun  login()
    fun  trendDesc(data: TrendDescBena.DataBean)
    fun  attResult(type:Int)
    fun  sendCommSucc( data:CommentBean.DataBean)
    /**
     * The return type allows null, so callers must handle having no view.
     */
    fun getMoreCommView(): TextView?
    fun collectResult(data: TrendLikeBean.DataBean)
    fun likeResult(data: TrendLikeBean.DataBean)
}
