package app.dataview;

/**
 * Panel element tagged with Keywords.DvMapping; adds no state.
 */
public class MappingElement extends ExpandableItemPanel {
    public MappingElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvMapping, name, context);
    }
}
