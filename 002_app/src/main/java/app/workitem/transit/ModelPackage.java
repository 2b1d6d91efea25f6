package app.workitem.transit;

/**
 * A package of a model, as the template engine's name and count formatting
 * (app.diagram.template.FormatContext) takes it.
 */
public interface ModelPackage extends ModelElement2 {
}
