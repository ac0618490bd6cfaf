/*
 * Builds the title bar from its own layout and reads the three texts from the xml attributes at
 * construction. Only the back arrow and tv_right get click handlers; tv_right2 is shown or hidden
 * but not wired here. The title and the search field swap visibility through showSearch and
 * hindSearch, and isShowSearch reports which one is showing.
 */
package com.example.kottlinbaselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kottlinbaselib.R;

/**
 * 标题栏：返回、标题（或搜索框）、右侧两个文字按钮。xml 属性 titleText、rightText、rightText2；
 * 没有文字的右侧按钮不显示。没有设置左侧监听时返回键关闭所在的 Activity。
 */
public class CustomToolBar extends LinearLayout {
    private TextView tvTitle;
    private EditText etSearch;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public interface OnLeftClickListener {
        void onTitleLeft();
    }

    public interface OnRightClickListener {
        void onRight();
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate attaches the layout's views to this bar, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_toolbar, this);
        tvTitle = findViewById(R.id.tv_title);
        etSearch = findViewById(R.id.et_search);
        TextView tvRight = findViewById(R.id.tv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
        tvTitle.setText(a.getString(R.styleable.CustomToolBar_titleText));
        setRightText(tvRight, a.getString(R.styleable.CustomToolBar_rightText));
        setRightText(findViewById(R.id.tv_right2), a.getString(R.styleable.CustomToolBar_rightText2));
        // Recycled only after all three texts are read; the TypedArray must not be used
        // afterwards.
        a.recycle();
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (onLeftClickListener != null) onLeftClickListener.onTitleLeft();
            else ((Activity) getContext()).finish();
        });
        tvRight.setOnClickListener(v -> {
            if (onRightClickListener != null) onRightClickListener.onRight();
        });
    }

    private static void setRightText(TextView view, String text) {
        view.setText(text);
        // Null and empty text both hide the button, which then takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        onLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        onRightClickListener = listener;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /** 标题换成搜索框 */
    public void showSearch() {
        tvTitle.setVisibility(GONE);
        etSearch.setVisibility(VISIBLE);
        etSearch.requestFocus();
    }

    /** 清空并收起搜索框 */
    public void hindSearch() {
        // Text is cleared before hiding, so the next showSearch starts empty.
        etSearch.setText("");
        etSearch.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);
    }

    public boolean isShowSearch() {
        return etSearch.getVisibility() == VISIBLE;
    }
}
