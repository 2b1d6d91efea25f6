package app.workitem.transit;

/**
 * An end of an association between classes, as the template engine's name and count formatting
 * (app.diagram.template.FormatContext) takes it.
 */
public interface AbstractRelationshipEndBase extends ModelElement2 {
}
