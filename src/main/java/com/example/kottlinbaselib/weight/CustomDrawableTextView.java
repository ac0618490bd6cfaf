/*
 * Reads the text already set, marks up to two 《…》 runs as clickable spans, and enables link
 * movement so taps reach those spans.
 */
package com.example.kottlinbaselib.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * TextView 的文字中第一、第二个《…》可点击，分别回调 clickSpan、clickSpan1
 */
public class CustomDrawableTextView extends AppCompatTextView {

    public interface OnSpanClickListener {
        void clickSpan();

        void clickSpan1();
    }

    public CustomDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this after the text is set: it works on the current text and replaces it with the
     * spanned copy.
     */
    public void setOnSpanClickListener(final OnSpanClickListener listener) {
        String text = getText().toString();
        SpannableString ss = new SpannableString(text);
        int start = text.indexOf('《');
        for (int i = 0; i < 2 && start >= 0; i++) {
            // end is one past the closing 》. A missing 》 gives -1 + 1 = 0, which stops the loop.
            // In "a《b》c《d》" the spans cover 1..4 and 5..8.
            int end = text.indexOf('》', start) + 1;
            if (end == 0) break;
            final boolean first = i == 0;
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (first) listener.clickSpan();
                    else listener.clickSpan1();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf('《', end);
        }
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
