/*
 * Lists three ad display kinds, each carrying a wire name that toString returns instead of the
 * constant name.
 */
package unnamed;

/**
 * 广告的展示方式。
 */
public enum AdDisplayType {
    /*Html展示*/
    HTML_DISPLAY("htmlDisplay"),

    /*原生的广告展示*/
    NATIVE_DISPLAY("nativeDisplay"),

    /*视频展示*/
    VIDEO("video");

    public final String wireName;

    AdDisplayType(String name){
        wireName = name;
    }

    @Override
    public final String toString() {
        return wireName;
    }
}
