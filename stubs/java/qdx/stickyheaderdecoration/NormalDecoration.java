// Stand-in for qdx StickyHeaderDecoration's NormalDecoration: a text header above each group of rows with the same
// header name; the current group's header sticks to the top and is pushed up by the next one.
package qdx.stickyheaderdecoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class NormalDecoration extends RecyclerView.ItemDecoration {
    private final Paint bg = new Paint(), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final int height = (int) (28 * density);

    public NormalDecoration() {
        bg.setColor(0xFFF2F2F2);
        text.setColor(0xFF666666);
        text.setTextSize(14 * density);
    }

    public abstract String getHeaderName(int pos);

    private boolean isFirst(int pos) {
        return pos == 0 || !getHeaderName(pos).equals(getHeaderName(pos - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && isFirst(pos)) outRect.top = height;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(v);
            if (pos == RecyclerView.NO_POSITION || i > 0 && !isFirst(pos)) continue;
            int bottom = v.getTop();
            if (i == 0) {
                bottom = Math.max(height, bottom);
                if (pos + 1 < state.getItemCount() && isFirst(pos + 1)) bottom = Math.min(bottom, v.getBottom());
            }
            c.drawRect(left, bottom - height, right, bottom, bg);
            c.drawText(getHeaderName(pos), left + 16 * density, bottom - height / 2f - (text.ascent() + text.descent()) / 2, text);
        }
    }
}
