/*
 * Builds and shows a confirm/cancel AlertDialog through a chain of setters, each storing one value
 * and returning the same object. init must supply the context before show; the title and message
 * are plain strings, while both button labels are string resource ids.
 */
package com.example.kottlinbaselib.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认/取消提示框
 */
public class DialoghintUtils {
    private Context context;
    private String title;
    private String content;
    private int aff;
    private int close;
    private ButtonOnClickListener listener;

    public interface ButtonOnClickListener {
        void aff(AlertDialog alertDialog);

        void close(AlertDialog alertDialog);
    }

    public DialoghintUtils init(Context context) {
        this.context = context;
        return this;
    }

    public DialoghintUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialoghintUtils setContent(String content) {
        this.content = content;
        return this;
    }

    public DialoghintUtils setAff(int aff) {
        this.aff = aff;
        return this;
    }

    public DialoghintUtils setClose(int close) {
        this.close = close;
        return this;
    }

    public DialoghintUtils setOnclick(ButtonOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * setOnclick must run before a button is tapped, because each click handler calls the listener
     * directly and passes it the dialog.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(aff, (d, which) -> listener.aff((AlertDialog) d))
                .setNegativeButton(close, (d, which) -> listener.close((AlertDialog) d))
                .show();
    }
}
