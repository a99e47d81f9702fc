/*
 * Builds a fixed list of string values in one static method: a CgeUtils.createRow call starts the
 * list, a long run of CgeUtils.addRow calls each passes four more values into that same list, and
 * three plain appends finish it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ColorPalette {
    /**
     * Blank and non-empty values are interleaved throughout, so the order of these calls, not only
     * the values they pass, determines what the returned list holds at each position.
     */
    public static final List<String> buildPalette() {
        // createRow receives five values while every addRow receives four, so the first row is one
        // value wider than those that follow; its result is the list every later call writes into.
        List<String> list = CgeUtils.createRow("", "", "#ffebee", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");

        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "#dcedc8", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "#eeff41", "");
        CgeUtils.addRow(list,"", "#fffde7", "", "");
        CgeUtils.addRow(list,"", "#ffee58", "", "");

        CgeUtils.addRow(list,"", "", "", "");

        CgeUtils.addRow(list,"", "#ffea00", "", "");
        CgeUtils.addRow(list,"#ffecb3", "", "", "#ffca28");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"#ffab00", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");

        CgeUtils.addRow(list,"#ffab40", "", "", "");
        CgeUtils.addRow(list,"", "#ffab91", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "#efebe9", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "#fafafa");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "", "", "");
        CgeUtils.addRow(list,"", "#eceff1", "", "");
        CgeUtils.addRow(list,"", "", "", "");

        // These three appends go straight through List.add, so they land at the end of the list,
        // after everything the addRow calls put in.
        list.add("");
        list.add("");
        list.add("");

        // The list is returned as built, with no wrapping or copying in this method.
        return list;
    }


}
