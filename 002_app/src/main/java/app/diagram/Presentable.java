package app.diagram;

/** How an element opened from a diagram is presented: from a breadcrumb or a navigation label. */
public enum Presentable {
    Breadcrumb,
    NavigateLabel
}
