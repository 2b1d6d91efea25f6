package app.document;

/**
 * A text of a document template (a document property's value), which may hold variables.
 */
public interface TemplateDocument {

    String getValue();
}
