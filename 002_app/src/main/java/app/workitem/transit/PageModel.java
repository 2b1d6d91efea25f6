package app.workitem.transit;

import java.beans.PropertyChangeListener;

import app.diagram.FishboneDocument;

/**
 * The page of a fishbone diagram: the problem its head names (kept on the document, "problem")
 * and the side of the page the head is on. Listeners hear of the document's changes, among them
 * "problem".
 */
public class PageModel {
    /** The head on the right, the bones leaning back to the left. */
    public static final String HEAD_RIGHT = "right";
    public static final String HEAD_LEFT = "left";

    private final FishboneDocument document;
    private final String layout;

    public PageModel(FishboneDocument document, String layout) {
        this.document = document;
        this.layout = layout;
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

    public boolean isHeadOnRight() {
        return !HEAD_LEFT.equals(layout);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        document.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        document.removePropertyChangeListener(listener);
    }
}
