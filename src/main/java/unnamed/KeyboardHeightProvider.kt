package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import destiny.backgroundchanger.Utils.activity.EditorActivity

/**
 * Measures the soft keyboard: an invisible full-height popup over the screen is resized by the
 * keyboard, and the part of the screen below its visible frame is the keyboard's height.
 */
class KeyboardHeightProvider(val activity: Activity) : PopupWindow(activity) {
    val popupView: View = FrameLayout(activity)
    var parentView: View? = null
    val listeners = ArrayList<KeyboardListener>()

    init {
        contentView = popupView
        // ADJUST_RESIZE lets the keyboard shrink this popup, which is what the measurement depends
        // on.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        // INPUT_METHOD_NEEDED makes the popup take part in keyboard layout, so it is resized.
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps it invisible. Full height makes its bottom track the top of the
        // keyboard.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A transparent background.
        setBackgroundDrawable(ColorDrawable(0))
        // Every layout pass of the popup measures again.
        popupView.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
    }

    /** Shows the popup once the parent view is in a window. */
    fun start() {
        val parent = parentView ?: return
        // showAtLocation needs a window token. isShowing keeps a second call from showing the
        // popup twice.
        if (!isShowing && parent.windowToken != null) showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    /** Tells the listeners the keyboard's height (0 when it is hidden). */
    fun measure() {
        val screen = Point()
        activity.windowManager.defaultDisplay.getSize(screen)
        val frame = Rect()
        popupView.getWindowVisibleDisplayFrame(frame)
        // Example: a 1920-high screen with the frame ending at 1100 gives 820. A negative result
        // is raised to 0.
        val height = (screen.y - frame.bottom).coerceAtLeast(0)
        for (listener in listeners) listener.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
    }
}

class GlobalLayoutListener(val provider: KeyboardHeightProvider) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = provider.measure()
}

/**
 * Lets start be posted to run later, when parentView may have a window token.
 */
class PostLayoutRunnable(val provider: KeyboardHeightProvider) : Runnable {
    override fun run() = provider.start()
}

/**
 * Keeps the editor's last keyboard height ("height_of_keyboard" in the "UvsEditor" settings), which the
 * text editor reads when it opens, and lifts an open text editor's font and colour rows above the keyboard.
 */
class KeyboardListener(val activity: EditorActivity) {
    fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // 0 is never stored, so the last real keyboard height is kept.
        if (height > 0) {
            activity.applicationContext.getSharedPreferences("UvsEditor", Context.MODE_PRIVATE).edit().putInt("height_of_keyboard", height).apply()
        }
        // Works only while a fragment tagged "TextFragment" is shown. Otherwise the height is only
        // stored.
        val editor = activity.supportFragmentManager.findFragmentByTag("TextFragment") as TextEditorFragment? ?: return
        // Posted, so the margin changes after the current layout pass. A null tools layout is
        // skipped.
        editor.textToolsLayout?.post(BottomMarginUpdater(editor, height))
    }
}
