package app.dataview;

/**
 * Panel element tagged with RightKeyAction.DvMapping; adds no state.
 */
public class MappingElement extends ExpandableItemPanel {
    public MappingElement(String tag, String name, ElementContext context) {
        super(tag, RightKeyAction.DvMapping, name, context);
    }
}
