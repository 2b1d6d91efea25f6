/*
 * Builds a DefaultValueChecker from template attributes and hands it to the enclosing builder's
 * checked processing, together with the report context, variables, items and callback. Each
 * process call creates and configures its own node, so no node state is shared between calls.
 */
package app.diagram.template;

import java.util.ArrayList;

import v.document.TemplateElement;
import app.settings.VariableSettings;
import v.source.TemplateSource;

/**
 * Runs the DefaultValueChecker.
 */
public class DefaultValueCheckerRunner extends PropertyBinder
    implements Evaluator {
    @Override
    protected BaseRenderer createRenderer() {
        return new DefaultValueChecker();
    }

    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
        // Runs the superclass configuration first, then reads the "flag" attribute, which defaults
        // to false. With the default, the checker accepts targets whose property is not at its
        // default.
        super.configure(renderer, reader);
        ((DefaultValueChecker) renderer).setExpectDefault(reader.getBoolean("flag",
                false));
    }

    public void process(AttributeReader attributes, ReportContext reportContext,
        VariableSettings variables, ArrayList<TemplateElement> reportItems,
        TemplateBuilder enclosingBuilder, TemplateSource callback) {
        // Uses the same createRenderer and configure path as the factory, so the node is set up
        // the same way either way.
        final DefaultValueChecker node = (DefaultValueChecker) createRenderer();
        configure(node, attributes);
        enclosingBuilder.processChecked(node, attributes, reportContext, variables, reportItems, callback);
    }
}
