package app.diagram.template;

import java.util.ArrayList;

import app.settings.VariableSettings;
import v.document.TemplateElement;
import v.source.TemplateSource;

/**
 * The handler of one tag of a loop or combined template (HandlerRegistry names them by tag):
 * TemplateBuilder makes one per tag and hands it the tag, the target in turn and the list that
 * gathers the template elements the build yields.
 */
public interface Evaluator {

    void process(AttributeReader reader, ReportContext ctx, VariableSettings settings, ArrayList<TemplateElement> buf,
            TemplateBuilder builder, TemplateSource templateSource);
}
