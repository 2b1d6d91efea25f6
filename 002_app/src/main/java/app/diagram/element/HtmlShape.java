package app.diagram.element;

import app.diagram.ChildElement;

/** A shape showing HTML text, stored with the project under the shape's id (app.workitem.transit.HtmlText, "htmlText"). */
public class HtmlShape extends ChildElement {

    public static final String SHAPE_TYPE = "HtmlShape";

    public HtmlShape() {
        super(SHAPE_TYPE);
    }
}
