package app.tab;

/** A UeXceler tab whose selection a listener follows while the tab is in front. */
public interface SelectionSource {

    void setSelectionListener(SelectionListener listener);

    /** Stops telling the listener of the selection. */
    void detach();
}
