package app.workitem.transit;

/**
 * A data type of a model, as the template engine's name and count formatting
 * (app.diagram.template.FormatContext) takes it.
 */
public interface ModelDataType extends ModelElement2 {
}
