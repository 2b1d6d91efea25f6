package app.types;

/**
 * What a document template renders: the project, a diagram, or a model element; General
 * templates are those any of them may reference.
 */
public enum TemplateType {
    Project, Diagram, Element, General
}
