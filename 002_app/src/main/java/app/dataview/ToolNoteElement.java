package app.dataview;

/**
 * Panel element tagged with RightKeyAction.DvToolNote; adds no state.
 */
public class ToolNoteElement extends ExpandableItemPanel {
    public ToolNoteElement(String tag, String name, ElementContext context) {
        super(tag, RightKeyAction.DvToolNote, name, context);
    }
}
