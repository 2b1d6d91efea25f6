package app.workitem.transit;

import java.beans.PropertyChangeListener;

import app.diagram.FishboneDocument;

/**
 * The page of a fishbone diagram: the problem its head names (kept on the document, "problem").
 * Listeners hear of the document's changes, among them "problem".
 */
public class PageModel {
    /** The head on the right, the bones leaning back to the left. */
    public static final String HEAD_RIGHT = "right";

    private final FishboneDocument document;

    /** The page of the document, in the layout given (the head on the right is the one drawn). */
    public PageModel(FishboneDocument document, String layout) {
        this.document = document;
    }

    /** The diagram the page is of. */
    public FishboneDocument getDocument() {
        return document;
    }

    public String getProblem() {
        return document.getDocumentName();
    }

    public void setProblem(String problem) {
        document.setDocumentName(problem);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        document.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        document.removePropertyChangeListener(listener);
    }
}
