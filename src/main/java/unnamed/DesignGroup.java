package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** One tab of spiral design packs as the spiral design list names it: its name and its packs. */
public class DesignGroup implements Serializable {
    /**
     * Serializable, so every field type must be too; DesignPack is.
     */
    public String name;
    public ArrayList<DesignPack> items = new ArrayList<>();

    /**
     * One design pack: its name (the folder it is unzipped to, Spiral/NAME/), the zip's address (url),
     * its thumbnail (imageUrl), and the tag and path the list gives it ("" when it gives none).
     */
    public static class DesignPack implements Serializable {
        public String name;
        public String url;
        public String imageUrl;
        /**
         * Start as "" so these are not null unless set so.
         */
        public String tag = "";
        public String path = "";
    }
}
