/*
 * Keyword prefixes recognized in ELEMENT_DETAILS arguments. FROM ends with a space, and
 * UPDATE_ONLY takes no value.
 */
package app.dataview;

public class ElementDetailsKeys {

    public static final String CAPTION_KEY = "CAPTION=";
    public static final String FROM_KEY = "FROM ";
    public static final String GROUPING_KEY = "GROUPING=";
    public static final String UPDATE_ONLY_KEY = "UPDATE_ONLY";
    public static final String MAX_ELEMENT_COUNT_KEY = "MAX_ELEMENT_COUNT=";

}
