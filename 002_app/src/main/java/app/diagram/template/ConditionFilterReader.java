/*
 * Configures ConditionFilter renderers from template attributes in one of two ways. The create and
 * configure hooks can do it, or process can build and configure a filter itself and hand it, with
 * the surrounding template elements, to the builder's processChecked.
 */
package app.diagram.template;

import java.util.ArrayList;

import app.diagram.expression.Expression;
import app.settings.VariableSettings;
import v.document.TemplateElement;
import v.source.TemplateSource;

public class ConditionFilterReader extends HandlerFactory implements Evaluator {
    @Override
    protected BaseRenderer create() {
        return new ConditionFilter();
    }

    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
        ConditionFilter filter = (ConditionFilter)renderer;
        // The fallback is the filter's current flag, which is "true" on a new filter;
        // ConditionFilter matches nothing for any value other than "true" or "false".
        String flagValue = reader.getString("flag", filter.getFlagValue());
        filter.setFlagValue(flagValue);
        Expression sourceValue = reader.getExpression(new String[]{"modelTypes", "modelType"});
        filter.setSourceValue(sourceValue);
        Expression compareValue = reader.getExpression("stereotypes", null);
        filter.setCompareValue(compareValue);
        
        boolean filterHidden = reader.getBoolean("filterHidden", false);
        filter.setFilterHidden(filterHidden);
        
        boolean all = reader.getBoolean("allLevel", false);
        filter.setIncludeAllLevels(all);
        boolean includeConnectors = reader.getBoolean("includeConnectors", false);
        filter.setIncludeConnectors(includeConnectors);
        // A new filter has no checker id, so unless this attribute supplies one, no per-child
        // value check runs.
        String fcValue = reader.getString("valueConditionCheckerId", filter.getValueConditionCheckerId());
        filter.setValueConditionCheckerId(fcValue);
    }

    public void process(AttributeReader spec, ReportContext ctx, VariableSettings textSource, ArrayList<TemplateElement> others, TemplateBuilder builder, TemplateSource context) {
        ConditionFilter renderer = (ConditionFilter)this.create();
        this.configure(renderer, spec);
        builder.processChecked(renderer, spec, ctx, textSource, others, context);
    }
}
