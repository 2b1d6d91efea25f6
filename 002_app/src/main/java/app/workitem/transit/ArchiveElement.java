package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An archive record of a detail step ("EAArchive"), made when its operation is archived: its
 * number ("index"), when it was made ("timestamp"), the detail step archived ("source") and the
 * copies of the step's forms ("questionnaires"). Its properties are declared by ArchiveDescriptor
 * and kept by DescribedElement.
 */
public class ArchiveElement extends DescribedElement {

    public ArchiveElement(ModelContext context) {
        super(context);
    }

    public void setIndex(int index) {
        setModelPropertyAsInt("index", index);
    }

    public void setTimestamp(String timestamp) {
        setModelPropertyAsString("timestamp", timestamp);
    }

    public void setSource(ModelElement2 source) {
        setModelPropertyAsMetaModelElement("source", source);
    }

    /** The detail step archived. */
    public ChildItem getSource() {
        return (ChildItem) getModelPropertyAsMetaModelElement("source");
    }

    /** The copied forms; null when there are none and create is false. */
    public ElementCollection getQuestionnaires(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("questionnaires", create);
    }

    /** When the archive was made, in milliseconds as text. */
    public String getTimestamp() {
        return getModelPropertyAsString("timestamp");
    }
}
