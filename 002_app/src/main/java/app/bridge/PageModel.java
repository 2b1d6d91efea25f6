package app.bridge;

import app.descriptor.ElementDescriptor;
import app.workitem.transit.Page;

/** The pages of an element as a page view shows them: the element and, in order, its pages. */
public class PageModel {

    private final ElementDescriptor element;

    private final Page[] pages;

    public PageModel(ElementDescriptor element, Page[] pages) {
        this.element = element;
        this.pages = pages;
    }

    public ElementDescriptor getElement() {
        return element;
    }

    public Page[] getPages() {
        return pages.clone();
    }
}
