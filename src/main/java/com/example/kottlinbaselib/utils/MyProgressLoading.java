/*
 * A dialog that shows the dialog_progress_loading layout in the caller's theme; taps outside it do
 * not dismiss it.
 */
package com.example.kottlinbaselib.utils;

import android.app.Dialog;
import android.content.Context;

import com.example.kottlinbaselib.R;

/**
 * 加载中对话框
 */
public class MyProgressLoading extends Dialog {

    public MyProgressLoading(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_progress_loading);
        setCanceledOnTouchOutside(false);
    }
}
