package unnamed;

/** What the text editor (ScrollLayoutHost) hands over for a text sticker: the text and its colour. */
public class StickerItem {
    public String text;
    public int color;

    public StickerItem(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
