package app.element;

import app.workitem.transit.ModelElement2;

/**
 * A view that shows an element under the nickname of another: the element whose nickname it
 * shows.
 */
public interface NicknamedElement {

    ModelElement2 getNicknameElement();
}
