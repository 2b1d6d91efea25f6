package docx.generate;

import app.dataview.ChangeResult;
import app.dataview.Element;

/**
 * Stops the generation of a Word document: the user cancelled it, or a tag of the document does
 * not fit the tags the deliverable was read with (it has no counterpart, another loop or type, or
 * it was changed since).
 */
public class GenerationException extends Exception {

    private GenerationException(String message) {
        super(message);
    }

    public static GenerationException cancelled() {
        return new GenerationException("Generation cancelled");
    }

    /** The tag does not match the tag it is linked to (its loop, number or types differ). */
    public static GenerationException mismatch(Element tag) {
        return new GenerationException("Tag " + tag.getText() + " does not match the tag it follows");
    }

    /** No tag read with the deliverable answers the tag. */
    public static GenerationException notFound(Element tag) {
        return new GenerationException("Tag " + tag.getText() + " not found");
    }

    /** The tag read with the deliverable differs from the tag now in the document. */
    public static GenerationException changed(Element previous, Element tag, ChangeResult change) {
        return new GenerationException("Tag " + tag.getText() + " changed (" + change + ") since " + previous.getText());
    }
}
