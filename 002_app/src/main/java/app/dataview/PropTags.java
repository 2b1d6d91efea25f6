/*
 * Key whose value SumTagParser stores as the SumElement's value.
 */
package app.dataview;

public class PropTags {
    public static final String PROP_TAG = "PROP=";
}
