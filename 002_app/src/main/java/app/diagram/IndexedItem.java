/*
 * Gives an item an integer order that can be read and set.
 */
package app.diagram;

public interface IndexedItem {
    int getOrder();
    void setOrder(int order);
}
