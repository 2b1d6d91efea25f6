package app.diagram.template;

/**
 * A target that a template renders against: a model element, a diagram or the project. Renderers
 * switch on the kind and cast to the matching target class.
 */
public abstract class ModelElement {

    public abstract TargetKind getKind();
}
