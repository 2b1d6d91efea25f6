package app.dataview;

/**
 * Panel element tagged with Keywords.DvSingSingSing; adds no own state.
 */
public class SingSingSingElement extends ExpandableItemPanel {

    public SingSingSingElement(String tag, String name, ElementContext context) {
        super(tag, Keywords.DvSingSingSing, name, context);
    }

}
