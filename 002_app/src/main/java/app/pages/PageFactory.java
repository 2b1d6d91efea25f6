/*
 * Turns an element's sub diagrams into pages, one per diagram in the order the element returns
 * them, and wraps them with the element in a page model.
 */
package app.pages;

import java.util.ArrayList;
import java.util.List;

import app.bridge.PageModel;
import app.descriptor.ElementDescriptor;
import app.diagram.Diagram;
import app.workitem.transit.Page;

/** The pages of an element: one for each of its sub diagrams, in their order. */
public final class PageFactory {

    private PageFactory() {
    }

    public static Page[] createPages(ElementDescriptor element) {
        List<Page> pages = new ArrayList<>();
        Diagram[] diagrams = element.getElement().toSubDiagramArray();
        // A null sub diagram array yields no pages rather than failing.
        for (Diagram diagram : diagrams == null ? new Diagram[0] : diagrams) {
            pages.add(Page.of(diagram));
        }
        return pages.toArray(new Page[0]);
    }

    public static PageModel createPageModel(ElementDescriptor element) {
        return new PageModel(element, createPages(element));
    }
}
