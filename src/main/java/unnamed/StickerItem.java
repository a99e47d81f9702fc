package unnamed;

/**
 * What the text editor (TextEditorFragment) hands over for a text sticker: the text, its colour and its
 * font file under assets/fonts/ (null: the default typeface).
 */
public class StickerItem {
    public String text;
    public int color;
    public String font;

    /**
     * Values are kept as given. A null font means the default typeface.
     */
    public StickerItem(String text, int color, String font) {
        this.text = text;
        this.color = color;
        this.font = font;
    }
}
