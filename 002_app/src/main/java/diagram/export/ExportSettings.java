package diagram.export;

/**
 * The settings of one export of the model, made per format context
 * (app.diagram.template.DefaultFormatContext) so that what one export changes stays with it.
 */
public class ExportSettings {
}
