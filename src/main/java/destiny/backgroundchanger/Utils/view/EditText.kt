/*
 * An AppCompatEditText that catches the back key before the input method does and hides the soft
 * keyboard. If a TextEditorFragment was attached through setTextFragment, it also notifies that
 * fragment's callback that the text was dismissed and closes the editor.
 */
package destiny.backgroundchanger.Utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import unnamed.TextEditorFragment

class EditText(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs) {
    private var fragment: TextEditorFragment? = null
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
            fragment?.let {
                it.callback?.onTextDismissed()
                it.dismissEditor(false, false)
            }
        }
        // Returning false lets the key event continue through normal handling.
        return false
    }

    fun setTextFragment(fragment: TextEditorFragment?) {
        this.fragment = fragment
    }

}
