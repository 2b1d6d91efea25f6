package app.listmodel;

/**
 * A list model whose items the user moves up and down (with the list's up/down buttons).
 */
public interface ActionHandler {

    int getSize();

    void moveUp(int index);

    void moveDown(int index);
}
