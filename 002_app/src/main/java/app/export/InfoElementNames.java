/*
 * Element names for the info document that InfoXmlWriter writes: an Info element with one child
 * per field, from activity id and type through name, description, category and author to the
 * version data and the evaluation flag.
 */
package app.export;

public class InfoElementNames {
    public static final String INFO = "Info"; // (Element)
    public static final String ACTIVITY_ID = "ActivityId"; // (Element)
    public static final String ACTIVITY_TYPE = "ActivityType"; // (Element)
    public static final String NAME = "Name"; // (Element)
    public static final String DESCRIPTION = "Description"; // (Element)
    public static final String CATEGORY = "Category"; // (Element)
    public static final String AUTHOR = "Author"; // (Element)
    public static final String ACTIVITY_VERSION = "ActivityVersion"; // (Element)
    public static final String VP_VERSION = "VPVersion"; // (Element)
    public static final String IS_EVAL = "IsEval"; // (Element)
}
