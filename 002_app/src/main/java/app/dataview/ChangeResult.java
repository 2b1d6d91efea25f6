package app.dataview;

/**
 * How a template tag differs from its earlier version, found when a document is generated again.
 */
public enum ChangeResult {
    NoDifference,
    /** Another kind of tag, or the tag written differently. */
    TagChanged,
    TemplateKindChanged,
    TemplateXmlChanged,
    PropertyNameChanged
}
