package app.diagram.template;

import java.util.ArrayList;

import app.settings.VariableSettings;
import v.document.TemplateElement;
import v.source.TemplateSource;

/**
 * The "ValueChecker" tag of a loop template: its tags run where the target element's property
 * (else its tagged value) of the "property" attribute has the text of the "value" attribute, as
 * the ValueChecker conditions of a tag (ResolverSupport) hold.
 */
public class ValueChecker implements Evaluator {

    public void process(AttributeReader reader, ReportContext ctx, VariableSettings settings, ArrayList<TemplateElement> buf,
            TemplateBuilder builder, TemplateSource templateSource) {
        ModelElement target = ctx.getElement();
        if (target != null && target.getKind() == TargetKind.Model
                && ResolverSupport.holds(reader.getNode(), ((ModelTarget) target).modelElement)) {
            builder.processCombined(reader, ctx, settings, buf, templateSource);
        }
    }
}
