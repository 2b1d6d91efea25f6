package app.ui.workitem;

/**
 * Told the new scale after an item panel has taken it (ItemPanel.setScale).
 */
public interface ScaleListener {
    void setScale(double scale);
}
