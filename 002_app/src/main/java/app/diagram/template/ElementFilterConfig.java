package app.diagram.template;

import java.util.ArrayList;

import v.csa.ModelContext;
import v.csd.ReportItem;
import app.settings.VariableSettings;
import v.ym.Template;

/**
 * Subclasses choose deep or shallow through createChecker.
 */
public abstract class ElementFilterConfig extends HandlerFactory implements Evaluator
{
	@Override
	protected void configure(BaseRenderer renderer, AttributeReader config)
	{
		ElementFilter ef = (ElementFilter)renderer;

		// Accepts either "modelTypes" or "modelType".
		ef.setModelTypesExpr(config.getExpression(new String[] { "modelTypes", "modelType" }));
		ef.setStereotypesExpr(config.getExpression("stereotypes", null));
		ef.setNameExpr(config.getExpression("name", null));
		ef.setFilterHidden(config.readBoolean("filterHidden", false));
		ef.setAllLevel(config.readBoolean("allLevel", false));
		ef.setIncludeConnectors(config.readBoolean("includeConnectors", false));
		// Duplicate suppression stays on unless "suppressDuplicatedModelElement" is false.
		ef.setSuppressDuplicates(config.readBoolean("suppressDuplicatedModelElement", true));

		ef.setNodeReader(new NodeReader(config));

		ef.setBreakString(config.readString("breakString", null));
		ef.setValueReader(new ValueReader(config));
		ef.setResolver(ResolverSupport.readResolver(config));
	}

	// -- Evaluator --

	public void generate(AttributeReader config, ReportContext context, VariableSettings vars, ArrayList<ReportItem> reportItems, NodeKind base, Template template)
	{
		// A fresh filter is built on each call. It is evaluated against the context element and
		// rendered straight into reportItems.
		ElementFilter filter = (ElementFilter)createChecker();
		configure(filter, config);

		ModelContext mc = context.getModelContext();
		FilterResult fr = filter.evaluate(context.getElement(), vars, mc);
		filter.render(fr.elements, vars, fr.enableState, fr.scope, context, config, reportItems, base, template);
	}
}
