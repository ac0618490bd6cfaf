/*
 * Declares a popup window on BasePopuWindow that binds no views and supplies no presenter, passing
 * its constructor arguments straight to the base.
 */
package zz.amire.camera.utils;

import android.content.Context;
import android.view.View;

import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BasePopuWindow;
import com.example.kottlinbaselib.mvp.presenter.BasePresenter;
import com.example.kottlinbaselib.mvp.view.IView;

public class PopuDeleteCreateLine extends BasePopuWindow<BasePresenter<IView>, IView> {

    public PopuDeleteCreateLine(Context mContext, View mainView, int width, int height) {
        super(mContext, mainView, width, height);
    }

    @Override
    protected void initBindHolder(CommonViewHolder holder) {

    }

    @Override
    public BasePresenter<IView> createPresenter() {
        // Returns null, so anything reading the presenter gets null.
        return null;
    }


}
