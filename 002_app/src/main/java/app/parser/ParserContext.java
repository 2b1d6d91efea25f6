package app.parser;

import app.model.Template;
import app.types.TemplateType;

/**
 * What the tag parsers of a document generation may look up: the document templates that their
 * tags name.
 */
public interface ParserContext {

    /** The template of the kind for the model type under the name; null when there is none. */
    Template findTemplate(TemplateType kind, String modelType, String name);
}
