package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment

/**
 * The editor's text editor: a field for the text (with the text and colour of the sticker being
 * edited, or of the arguments "extra_input_text" and "extra_color_code") and a Done button that hands
 * the text to the listener as a sticker item.
 */
class ScrollLayoutHost : DialogFragment() {

    /** Hears the text editor: the finished text, and that the editor closed. */
    interface TextEditorListener {
        fun onStickerSelected(sticker: StickerItem?)
        fun onTextDismissed()
    }

    /** The same listener under the names TextFragmentCallback uses. */
    interface Callback : TextEditorListener {
        fun onTextAdded(stickerItem: StickerItem?)
        fun onEditorDismissed()
        override fun onStickerSelected(sticker: StickerItem?) = onTextAdded(sticker)
        override fun onTextDismissed() = onEditorDismissed()
    }

    @JvmField var item: StickerItem? = null
    @JvmField var callback: TextEditorListener? = null

    fun setTextListener(listener: TextEditorListener) {
        callback = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val color = item?.color ?: requireArguments().getInt("extra_color_code")
        val input = EditText(requireContext()).apply {
            setText(item?.text ?: requireArguments().getString("extra_input_text"))
            setTextColor(color)
        }
        val done = Button(requireContext()).apply {
            text = "Done"
            setOnClickListener {
                callback?.onStickerSelected(StickerItem(input.text.toString(), color))
                dismiss()
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(done)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onTextDismissed()
    }

    companion object DEFAULTS
}
