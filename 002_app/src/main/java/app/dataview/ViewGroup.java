package app.dataview;

/**
 * A FORM tag: the form artifact it names (NAME), the viewpoint it is shown in, and the options
 * written with it (CAPTION, NO_CAPTION, QUESTIONNAIRE, NO_UI, ACTION_NAME, TEMPLATE).
 */
public class ViewGroup extends Element {
    private final String viewPoint;
    private final String caption;
    private final boolean noCaption;
    private final String questionnaire;
    private final boolean noUI;
    private final String actionName;
    private final String template;

    public ViewGroup(String source, String name, String viewPoint, ElementContext context, String caption,
            boolean noCaption, String questionnaire, boolean noUI, String actionName, String template) {
        super(source, Keywords.DvForm, name, context);
        this.viewPoint = viewPoint;
        this.caption = caption;
        this.noCaption = noCaption;
        this.questionnaire = questionnaire;
        this.noUI = noUI;
        this.actionName = actionName;
        this.template = template;
    }

    /** NO_UI: the form is not shown in the form editor. */
    public boolean isNoUI() {
        return noUI;
    }

    /** NO_CAPTION: the form goes on from the one above it, with no caption of its own. */
    public boolean isNoCaption() {
        return noCaption;
    }
}
