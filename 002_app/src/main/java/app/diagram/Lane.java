package app.diagram;

/** A lane of a process diagram: the shapes placed in it lie in the lane. */
public interface Lane {
    /** The lane's id on its diagram. */
    String getLaneId();

    /** Places the element in the lane. */
    void addElement(DiagramElement2 element);
}
