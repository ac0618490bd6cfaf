/*
 * Adds a TextWatcher to the input that sets the button's selected state again after every edit, so
 * the look of that state comes from the button's own resources.
 */
package zz.amire.camera.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Keeps a button selected while its input holds text (blank counts as empty).
 */
object EdiTextChangeListenerUtils {
    fun buttonBgListener(button: TextView, edit: EditText) {
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text that is only spaces, such as "  ", deselects the button, as does a null
                // Editable.
                button.isSelected = !s.isNullOrBlank()
            }

            // TextWatcher requires this callback and onTextChanged; neither does anything here.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
