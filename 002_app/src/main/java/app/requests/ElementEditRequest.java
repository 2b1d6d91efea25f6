package app.requests;

import java.awt.Component;

import app.workitem.transit.ModelElement2;

/**
 * Asks the user to edit an element in a dialog over the owner, with the value, description and
 * category to start from (null keeps the element's); the dialog's OK answer (0) is the result, left
 * as it was when cancelled.
 */
public class ElementEditRequest {
    public ModelElement2 element;
    public String value;
    public String description;
    public String category;
    public Component owner;
    public Object result;
}
