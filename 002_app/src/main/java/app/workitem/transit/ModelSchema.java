package app.workitem.transit;

/**
 * The schema a template's names are formatted for (app.diagram.template.FormatContext.getSchema).
 */
public interface ModelSchema {
}
