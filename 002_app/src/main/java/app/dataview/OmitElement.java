package app.dataview;

/**
 * Panel element tagged with Keywords.DvOmit; adds no state.
 */
public class OmitElement extends ExpandableItemPanel {
    public OmitElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvOmit, name, context);
    }
}
