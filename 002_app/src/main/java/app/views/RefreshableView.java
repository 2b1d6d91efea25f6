package app.views;

/** A view that can be drawn again on request. */
public interface RefreshableView {

    void refresh();
}
