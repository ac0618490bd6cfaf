package zz.amire.camera.weights;

import android.content.Context;
import android.view.View;

import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BasePopuWindow;
import com.example.kottlinbaselib.mvp.presenter.BasePresenter;
import com.example.kottlinbaselib.mvp.view.IView;

/**
 * Popup that shows the like animation view (item_like_press) at the given size; it binds nothing
 * and has no presenter.
 */
public class LikeLoading extends BasePopuWindow<BasePresenter<IView>, IView> {

    public LikeLoading(Context mContext, View mainView, int width, int height) {
        super(mContext, mainView, width, height);
    }

    @Override
    protected void initBindHolder(CommonViewHolder holder) {
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return null;
    }
}
