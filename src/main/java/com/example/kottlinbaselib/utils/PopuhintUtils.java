/*
 * Shows a confirm/cancel PopupWindow built from the popu_hint layout. init inflates the layout and
 * wires both buttons, so it must run before the setters, which look up views inside that layout,
 * and before show. Each tap dismisses the popup and then calls the listener set through
 * setOnclick.
 */
package com.example.kottlinbaselib.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kottlinbaselib.R;

/**
 * 确认/取消提示弹窗（PopupWindow）
 */
public class PopuhintUtils {
    private PopupWindow popupWindow;
    private View view;
    private ButtonOnClickListener listener;

    public interface ButtonOnClickListener {
        void aff(PopupWindow popupWindow);

        void close(PopupWindow popupWindow);
    }

    public PopuhintUtils init(Activity activity) {
        view = activity.getLayoutInflater().inflate(R.layout.popu_hint, null);
        // Full width with content height; the last argument makes the popup focusable, so it takes
        // key and touch input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.tv_aff).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.aff(popupWindow);
        });
        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.close(popupWindow);
        });
        return this;
    }

    public PopuhintUtils setTitle(String title) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public PopuhintUtils setAff(int aff) {
        ((TextView) view.findViewById(R.id.tv_aff)).setText(aff);
        return this;
    }

    public PopuhintUtils setClose(int close) {
        ((TextView) view.findViewById(R.id.tv_close)).setText(close);
        return this;
    }

    public PopuhintUtils setOnclick(ButtonOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View anchor) {
        // Centres the popup in the anchor's window; the anchor only supplies that window.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
