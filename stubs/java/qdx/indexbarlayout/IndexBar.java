// Stand-in for qdx IndexBarLayout's IndexBar: a vertical strip of letters; touching one reports it.
package qdx.indexbarlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {
    public interface IndexChangeListener {
        void indexChanged(String indexName);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexs = new ArrayList<>();
    private int norColor = 0xFF666666, selColor = 0xFF000000, selected = -1;
    private IndexChangeListener listener;

    public IndexBar(Context context) {
        super(context);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNorTextColor(int color) {
        norColor = color;
        invalidate();
    }

    public void setSelTextColor(int color) {
        selColor = color;
        invalidate();
    }

    public void setIndexsList(List<String> list) {
        indexs = list;
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener l) {
        listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (paint.getTextSize() * 2), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.isEmpty()) return;
        float cell = (float) getHeight() / indexs.size();
        for (int i = 0; i < indexs.size(); i++) {
            paint.setColor(i == selected ? selColor : norColor);
            canvas.drawText(indexs.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexs.isEmpty()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else {
            int i = Math.max(0, Math.min(indexs.size() - 1, (int) (event.getY() * indexs.size() / getHeight())));
            if (i != selected) {
                selected = i;
                if (listener != null) listener.indexChanged(indexs.get(i));
            }
        }
        invalidate();
        return true;
    }
}
