package unnamed;

/**
 * Told the CGE rule of the preview tapped in a filter or effect list (FilterAdapter and its other
 * names); the editor and the filter dialogs render it. Java, so that implementers may take the rule
 * as String or String?.
 */
public interface FilterListener {
    /**
     * config is a CGE rule string, the kind setFilterWithConfig takes.
     */
    void applyFilter(String config);
}
