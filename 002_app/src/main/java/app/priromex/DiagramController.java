package app.priromex;

/**
 * What controls the editing of a diagram shown in a window: whether its user may edit it.
 */
public interface DiagramController {

    void setEditable(boolean editable);
}
