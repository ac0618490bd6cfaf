/*
 * Callbacks for the trend detail view. getMoreCommView is the only member that returns a value,
 * handing its caller a TextView from the screen. likeScuu takes a whole TrendLikeBean, while
 * likeResult and collectResult take only its DataBean.
 */
package zz.amire.camera.mvp.views;

import android.widget.TextView;

import com.example.kottlinbaselib.beans.CommentBean;
import com.example.kottlinbaselib.beans.responce.TrendDescBena;
import com.example.kottlinbaselib.beans.responce.TrendLikeBean;
import com.example.kottlinbaselib.mvp.view.IView;

/**
 * Callbacks for the trend detail screen: likes, follows, comments, collect and login prompts.
 */
public interface TrendDescView extends IView {
    void likeScuu(TrendLikeBean t);

    void login();

    void trendDesc(TrendDescBena.DataBean data);

    void attResult(int type);

    void sendCommSucc(CommentBean.DataBean data);

    TextView getMoreCommView();

    void collectResult(TrendLikeBean.DataBean data);

    void likeResult(TrendLikeBean.DataBean data);
}
