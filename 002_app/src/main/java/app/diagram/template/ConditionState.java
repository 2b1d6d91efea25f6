package app.diagram.template;

/**
 * The parts a composite style ("CompositeStyle") writes for each element it renders, made once
 * and used for every target: the element's icon (the icon style of its model type) followed by
 * its name (a text of its "name" property).
 */
public class ConditionState {

    final IconStyle icon = new IconStyle();
    final TextNode name = new TextNode();

    public ConditionState() {
        icon.setType(StyleNames.ICON);
        name.setProperty("name");
    }
}
