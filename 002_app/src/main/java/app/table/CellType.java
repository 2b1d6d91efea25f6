package app.table;

/**
 * What a form table cell holds: fixed text (NoEdit), an element's property (Prop), a calculated
 * value (Cal), a text artifact (Text) or a diagram (Diagram).
 */
public enum CellType {
    NoEdit,
    Prop,
    Cal,
    Text,
    Diagram
}
