// Stand-in for the image SDK (TuSDK): a text button whose text takes the selected colour while selected.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class TuSdkTextButton extends TextView {
    public TuSdkTextButton(Context context) {
        super(context);
    }

    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedColor(int color) {
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{color, getCurrentTextColor()}));
    }
}
