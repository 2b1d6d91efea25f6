/*
 * Attribute name under which InfoXmlWriter stamps its format version on Info.
 */
package app.export;

public class InfoVersionKeys {
    public static final String INFO_VERSION_ATTRIBUTE = "infoVersion"; // (Attribute)
}
