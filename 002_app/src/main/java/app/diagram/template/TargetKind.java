package app.diagram.template;

/**
 * What a template target stands for: a model element, a diagram, or the project.
 */
public enum TargetKind {
    Model, Diagram, Project
}
