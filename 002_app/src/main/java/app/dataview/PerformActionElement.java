package app.dataview;

/**
 * Panel element tagged with Keywords.DvPerformAction; adds no own state.
 */
public class PerformActionElement extends ExpandableItemPanel {

    public PerformActionElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvPerformAction, name, context);
    }

}
