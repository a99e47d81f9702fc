package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import destiny.backgroundchanger.R
import destiny.backgroundchanger.Utils.view.EditText

/**
 * The text editor: the user types the text of a text sticker and picks its font and colour; Done
 * hands it to callback as a StickerItem. It starts from item (a text sticker being edited) or from
 * the arguments "extra_input_text" and "extra_color_code". The font and colour rows sit above the
 * keyboard (BottomMarginUpdater, with the height KeyboardListener keeps).
 */
class TextEditorFragment : DialogFragment(), ThumbnailAdapter.Callback {

    /**
     * FONTS[0] is the font new text starts with.
     */
    companion object DEFAULTS {
        /** The fonts under assets/fonts/ that the font list offers. */
        val FONTS = listOf("DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf")
    }

    /** Hears the text editor: the finished text, and that the editor closed without it. */
    interface TextEditorListener {
        fun onStickerSelected(sticker: StickerItem?)
        fun onTextDismissed()
    }

    /** The same listener under the names TextFragmentCallback uses. */
    interface Callback : TextEditorListener {
        fun onTextAdded(stickerItem: StickerItem?)
        fun onEditorDismissed()
        /**
         * Implementers write only onTextAdded and onEditorDismissed, and these forward to them.
         */
        override fun onStickerSelected(sticker: StickerItem?) = onTextAdded(sticker)
        override fun onTextDismissed() = onEditorDismissed()
    }

    @JvmField
    var item: StickerItem? = null
    @JvmField
    var callback: TextEditorListener? = null
    /** The font and colour rows (textToolsLayout), the text field's scroll view above them, and the two lists. */
    var textToolsLayout: View? = null
    var textScrollView: View? = null
    var fontList: View? = null
    var colorList: View? = null
    /**
     * Set in onCreateView. setBrushColorHex or dismissEditor throws before then.
     */
    lateinit var editText: EditText
    var color = Color.WHITE
    var font: String? = FONTS[0]

    fun setTextListener(listener: TextEditorListener) {
        callback = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_text_editor, container, false)
        textToolsLayout = view.findViewById(R.id.linear_layout_text_tools)
        textScrollView = view.findViewById(R.id.scroll_view_text)
        editText = view.findViewById(R.id.edit_text_input)
        editText.setTextFragment(this)
        // With item set, the arguments are never read and may be absent. Without item they must
        // exist.
        editText.setText(item?.text ?: requireArguments().getString("extra_input_text"))
        // getInt gives 0, transparent black, when the code is missing.
        color = item?.color ?: requireArguments().getInt("extra_color_code")
        editText.setTextColor(color)
        // An item's font replaces the default even when null, which leaves the default typeface.
        item?.let { font = it.font }
        font?.let { editText.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$it") }

        val fonts = view.findViewById<RecyclerView>(R.id.recycler_view_fonts)
        fontList = fonts
        fonts.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        fonts.adapter = FontListAdapter(requireContext(), FONTS).also {
            it.listener = object : FontListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Stored by name, so the StickerItem carries it into StickerDrawable's fonts/
                    // lookup.
                    font = FONTS[position]
                    editText.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/${FONTS[position]}")
                }
            }
        }
        val colours = view.findViewById<RecyclerView>(R.id.recycler_view_text_colors)
        colorList = colours
        colours.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        colours.adapter = ThumbnailAdapter(requireContext(), this)

        // Both flags are true, so blank text still tells the callback the editor closed.
        view.findViewById<View>(R.id.text_view_done).setOnClickListener { dismissEditor(true, true) }
        // The saved keyboard height, 0 if never stored. It is posted to run once the view is
        // attached.
        val keyboard = requireContext().getSharedPreferences("UvsEditor", Context.MODE_PRIVATE).getInt("height_of_keyboard", 0)
        view.post(BottomMarginUpdater(this, keyboard))
        return view
    }

    override fun setBrushColorHex(colorHex: String) {
        // parseColor throws on a malformed code. The colour list only offers #RRGGBB strings.
        color = Color.parseColor(colorHex)
        editText.setTextColor(color)
    }

    /** Closes the editor; with add, non-blank text goes to the callback; else with notify, the callback hears of the dismissal. */
    fun dismissEditor(add: Boolean, notify: Boolean) {
        val text = editText.text.toString()
        // Blank text, such as spaces only, is never handed on.
        if (add && text.isNotBlank()) callback?.onStickerSelected(StickerItem(text, color, font))
        else if (notify) callback?.onTextDismissed()
        // dismiss() does not call onCancel, so Done never reports a second dismissal.
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back or an outside tap: the callback hears once, with no item.
        callback?.onTextDismissed()
    }
}
