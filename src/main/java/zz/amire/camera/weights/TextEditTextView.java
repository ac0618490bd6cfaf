/*
 * Lets a screen react to the back key on this input, typically the key that closes the soft
 * keyboard, by handing the event to the registered listener.
 */
package zz.amire.camera.weights;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 输入框：返回键收起软键盘时回调 OnKeyBoardHideListener
 */
public class TextEditTextView extends AppCompatEditText {
    private OnKeyBoardHideListener listener;

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees keys before the input method does. Only the release triggers the
        // listener, so one press reports once; with no listener set, nothing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onKeyHide(keyCode, event);
        }
        // Passing the event on keeps the default back handling, such as closing the keyboard.
        return super.onKeyPreIme(keyCode, event);
    }
}
