package ui.zoompane;

/** Takes one far edge (right or bottom) of a placed box, so the layer can size itself to hold all. */
public interface EdgeSink {
    void accept(int edge);
}
