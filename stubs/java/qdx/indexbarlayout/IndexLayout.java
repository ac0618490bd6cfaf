// Stand-in for qdx IndexBarLayout's IndexLayout: holds an IndexBar, vertically centred, as tall as a share of the layout.
package qdx.indexbarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class IndexLayout extends FrameLayout {
    private final IndexBar indexBar;
    private float ratio = 1f;

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setIndexBarHeightRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        indexBar.measure(MeasureSpec.makeMeasureSpec(indexBar.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() * ratio), MeasureSpec.EXACTLY));
    }
}
