package app.types;

/**
 * What a document template renders: the project, a diagram, or a model element.
 */
public enum TemplateType {
    Project, Diagram, Element
}
