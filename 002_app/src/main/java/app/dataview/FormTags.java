/*
 * Keys recognized in ${FORM, ...} arguments; the keys ending in "=" take a value, and the others
 * are bare flags.
 */
package app.dataview;

public class FormTags {
    public static final String CAPTION_TAG = "CAPTION=";
    public static final String NO_CAPTION_TAG = "NO_CAPTION";
    public static final String QUESTIONNAIRE_TAG = "QUESTIONNAIRE=";
    public static final String NO_UI_TAG = "NO_UI";
    public static final String ACTION_NAME_TAG = "ACTION_NAME=";
    public static final String TEMPLATE_TAG = "TEMPLATE=";
}
