package app.dataview;

/**
 * Panel element tagged with Keywords.DvToolNote; adds no state.
 */
public class ToolNoteElement extends ExpandableItemPanel {
    public ToolNoteElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvToolNote, name, context);
    }
}
