/*
 * A bottom popup that shares either a fixed app download link or a list of bitmaps to a chosen
 * platform, and can also copy that link to the clipboard. The show overloads record the mode in
 * type, and the bitmaps in files, before displaying. onClick later reads both to choose between
 * the link helper and the picture helper of UMLoginUtils for the tapped entry, then closes the
 * popup.
 */
package com.example.kottlinbaselib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.example.kottlinbaselib.R;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BasePopuWindow;
import com.example.kottlinbaselib.mvp.presenter.IPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class SharePopuUtils extends BasePopuWindow implements View.OnClickListener {
    private CommonViewHolder holder;
    /**
     * Mode read by onClick: 1 shares the download link, and any other value shares files.
     */
    private int type;
    /**
     * Bitmaps shared in picture mode; only the list overload of show sets this.
     */
    private List<Bitmap> files;

    public SharePopuUtils(Context context) {
        super(context, R.layout.popu_share);
    }

    @Override
    protected void initBindHolder(CommonViewHolder binderHolder) {
        // Kept so show can hide the copy entry later, which means show relies on this binding
        // having already run.
        holder = binderHolder;
        // Every entry routes to this popup's onClick, which dispatches on the view id.
        holder.getView(R.id.tv_wx).setOnClickListener(this);
        holder.getView(R.id.tv_wxquan).setOnClickListener(this);
        holder.getView(R.id.tv_qq).setOnClickListener(this);
        holder.getView(R.id.tv_wb).setOnClickListener(this);
        holder.getView(R.id.tv_zone).setOnClickListener(this);
        holder.getView(R.id.tv_copy).setOnClickListener(this);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * type 为 1 时分享链接，否则分享图片
     */
    public void show(View view, int type) {
        this.type = type;
        // Only type 2 hides the copy entry; with type 3, for example, the copy entry stays visible
        // while clicks still take the picture branch.
        if (type == 2) {//隐藏复制链接
            holder.setViewVisibility(R.id.tv_copy, View.GONE);
        }
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void show(View view, List<Bitmap> files) {
        // Forces picture mode, so the check below always hides the copy entry.
        this.type = 2;
        this.files = files;
        if (type == 2) {//隐藏复制链接
            holder.setViewVisibility(R.id.tv_copy, View.GONE);
        }
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wx) {
            if (type == 1) {
                UMLoginUtils.shareUrl(mContext, "https://download.example/app", SHARE_MEDIA.WEIXIN);
            } else {
                UMLoginUtils.shareMulistPic(mContext, files, SHARE_MEDIA.WEIXIN);
            }

        } else if (id == R.id.tv_wxquan) {
            if (type == 1) {
                UMLoginUtils.shareUrl(mContext, "https://download.example/app", SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                UMLoginUtils.shareMulistPic(mContext, files, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        } else if (id == R.id.tv_qq) {
            if (type == 1) {
                UMLoginUtils.shareUrl(mContext, "https://download.example/app", SHARE_MEDIA.QQ);
            } else {
                UMLoginUtils.shareMulistPic(mContext, files, SHARE_MEDIA.QQ);
            }
        } else if (id == R.id.tv_wb) {

        } else if (id == R.id.tv_zone) {
            if (type == 1) {
                UMLoginUtils.shareUrl(mContext, "https://download.example/app", SHARE_MEDIA.QZONE);
            } else {
                UMLoginUtils.shareMulistPic(mContext, files, SHARE_MEDIA.QZONE);
            }
        } else if (id == R.id.tv_copy) {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same link that link mode shares, so both paths hand out one address.
            ClipData clip = ClipData.newPlainText("Label", "https://download.example/app");
            cmb.setPrimaryClip(clip);
            ToastUtil.Companion.show("复制成功");
        }
        // Every tap, including the entry with no action, closes the popup after its work.
        dismiss();
    }
}
