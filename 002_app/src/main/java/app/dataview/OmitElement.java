package app.dataview;

/**
 * Panel element tagged with RightKeyAction.DvOmit; adds no state.
 */
public class OmitElement extends ExpandableItemPanel {
    public OmitElement(String tag, String name, ElementContext context) {
        super(tag, RightKeyAction.DvOmit, name, context);
    }
}
