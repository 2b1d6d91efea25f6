/*
 * Marker element for the form-end tag, with the fixed name "Form End".
 */
package app.dataview;

public class FormEndElement extends Element {
    public FormEndElement(String tagText, ElementContext parent) {
        super(tagText, Keywords.DvFormEnd, "Form End", parent);
    }
}
