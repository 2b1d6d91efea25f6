package app.workitem.transit;

/**
 * An element with its number in the order of its chart ("sequenceNumber"), such as a PERT task;
 * the number is a property its descriptor declares.
 */
public interface SequencedElement extends ModelElement2 {

    String SEQUENCE_NUMBER = "sequenceNumber";

    default int getSequenceNumber() {
        return getModelPropertyAsInt(SEQUENCE_NUMBER);
    }

    default void setSequenceNumber(int sequenceNumber) {
        setModelPropertyAsInt(SEQUENCE_NUMBER, sequenceNumber);
    }
}
