package app.style;

/** Where styles are kept: in a document template, or in the document a template run writes. */
public enum StyleScope {
    Template, Document
}
