/*
 * An EditText that shows a clear icon on its right side while it holds text. A text watcher keeps
 * the icon in step with the content, and a tap on the right edge empties the field.
 */
package com.example.kottlinbaselib.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点击清空
 */
public class ClearEdiTextVIew extends AppCompatEditText {
    private final Drawable clear;

    public ClearEdiTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables needs bounds, so the icon is sized here as a square as wide as the
        // text size.
        clear.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        showClear();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear();
            }
        });
    }

    private void showClear() {
        Drawable[] d = getCompoundDrawables();
        // Indices 0, 1 and 3 are the left, top and bottom drawables and stay as they were; only
        // the right slot changes.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
