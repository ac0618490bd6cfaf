/*
 * Recycler adapter that shows a list of sticker groups. The constructor hands the context, the
 * list and the row layout id to the base adapter, and bindData writes nothing into the row holder.
 */
package org.lasque.tusdk.geev2.impl.components.model;

import android.content.Context;

import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;

import java.util.List;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class EditStickerAdapter extends BaseRecyclerAdapter<StickerGroup> {

    public EditStickerAdapter(Context context, List<StickerGroup> entities, int layoutId) {
        super(context, entities, layoutId);
    }

    @Override
    protected void bindData(CommonViewHolder holder, StickerGroup entity, int position) {

    }
}
