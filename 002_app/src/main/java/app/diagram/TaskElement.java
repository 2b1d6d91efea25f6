package app.diagram;

/** A task of a business process diagram (the status painters draw its completion on it). */
public class TaskElement extends ChildElement {

    public static final String SHAPE_TYPE = "BPTask";

    public TaskElement() {
        super(SHAPE_TYPE);
    }
}
