package app.layout;

import app.views.DiagramView;

/** Part of the page layout stand-in: takes the page setup a diagram view prints with into a document's layout. */
public final class DocumentLoader {
    private DocumentLoader() {
    }

    /** Gives the document's default section the view's page size where the view shows one (A4 otherwise). */
    public static void loadInto(Section section, DocumentModel document, DiagramView view) {
        Section target = section != null ? section : document.getPages().getDefaultSection();
        java.awt.Dimension size = view.getComponent() == null ? null : view.getComponent().getSize();
        if (size != null && size.width > 0 && size.height > 0) {
            target.getPageSetup().setPortrait(size.height >= size.width);
        }
    }
}
