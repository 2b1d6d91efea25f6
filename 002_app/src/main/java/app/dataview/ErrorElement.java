package app.dataview;

/**
 * An ELEMENT_COLUMNS tag: the columns of the element list that its argument (FROM) names.
 */
public class ErrorElement extends Element {
    public ErrorElement(String source, String from, ElementContext ec) {
        super(source, Keywords.DvElementColumns, from, ec);
    }
}
