package app.dataview;

/**
 * An $Activity tag of a process template: the activity (process) it names, by its id, and its
 * description; ActivityBinder binds the activity of that id. The block name is the id.
 */
public class ActivityElement extends ExpandableItemPanel {
    public final String activityName;
    public final String activityDescription;

    public ActivityElement(String tagText, String activityName, String activityDescription, ElementContext context) {
        super(tagText, Keywords.DvActivity, activityName, context);
        this.activityName = activityName;
        this.activityDescription = activityDescription;
    }
}
