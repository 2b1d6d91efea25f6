package app.dataview;

/**
 * Panel element tagged with RightKeyAction.DvSingSingSing; adds no own state.
 */
public class SingSingSingElement extends ExpandableItemPanel {

    public SingSingSingElement(String tag, String name, ElementContext context) {
        super(tag, RightKeyAction.DvSingSingSing, name, context);
    }

}
