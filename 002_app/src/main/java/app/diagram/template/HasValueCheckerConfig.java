/*
 * Builds a HasValueChecker from tag attributes and, as an Evaluator, applies it while a template
 * is built.
 */
package app.diagram.template;

import java.util.ArrayList;

import v.document.TemplateElement;
import app.settings.VariableSettings;
import v.source.TemplateSource;

public class HasValueCheckerConfig extends HandlerFactory implements Evaluator
{
	@Override
	protected BaseRenderer createChecker()
	{
		return new HasValueChecker();
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader config)
	{
		HasValueChecker checker = (HasValueChecker)renderer;

		// Absent flag and property attributes keep the checker's defaults, true and an empty name.
		// The three expressions default to null, which means no filter.
		checker.setExpected(config.readBoolean("flag", checker.isExpected()));
		checker.setPropertyName(config.readString("property", checker.getPropertyName()));
		checker.setModelTypeExpr(config.getExpression("modelType", null));
		checker.setNameExpr(config.getExpression("name", null));
		checker.setStereotypesExpr(config.getExpression("stereotypes", null));
	}

	// -- Evaluator --

	public void process(AttributeReader config, ReportContext context, VariableSettings vars, ArrayList<TemplateElement> reportItems, TemplateBuilder base, TemplateSource template)
	{
		// A new checker is built and configured on every call before processChecked receives it.
		HasValueChecker checker = (HasValueChecker)createChecker();
		configure(checker, config);
		base.processChecked(checker, config, context, vars, reportItems, template);
	}
}
