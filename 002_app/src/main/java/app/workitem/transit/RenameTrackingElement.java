package app.workitem.transit;

/** An element that must hear of its renames (after the new name is set), with the name it had. */
public interface RenameTrackingElement {

    void onRenamed(String oldName);
}
