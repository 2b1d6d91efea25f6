package app.ui.workitem;

/**
 * A part of an item view (a panel, a label, an icon) that is drawn at the dashboard's scale.
 */
interface Scalable {
    void setScale(double scale);
}
