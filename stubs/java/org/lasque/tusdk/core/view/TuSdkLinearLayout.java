// Stand-in for the image SDK (TuSDK): base of its views. Once inflated it calls loadView; children are found by
// their lsq_* id name.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdk.core.TuSdkContext;

public class TuSdkLinearLayout extends LinearLayout {
    public TuSdkLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TuSdkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuSdkLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadView();
    }

    public void loadView() {
    }

    public <T extends View> T getViewById(String name) {
        int id = TuSdkContext.getResId(name, "id");
        return id == 0 ? null : findViewById(id);
    }

    public boolean equalViewIds(View a, View b) {
        return a != null && b != null && a.getId() == b.getId();
    }

    public void showViewIn(boolean show) {
        showViewIn(this, show);
    }

    public void showViewIn(View view, boolean show) {
        if (view != null) view.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHeight(View view, int height) {
        if (view == null) return;
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public void setTextViewText(TextView view, String text) {
        if (view != null) view.setText(text);
    }

    public String getResString(String name, Object... args) {
        return String.format(TuSdkContext.getString(name), args);
    }
}
