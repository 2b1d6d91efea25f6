/*
 * Configures element filters and runs them while a template is built. Subclasses choose deep or
 * shallow in createChecker, and configure copies the tag's attributes onto the filter. process
 * evaluates a fresh filter and processes the tag's content once for each selected element.
 */
package app.diagram.template;

import java.util.ArrayList;

import app.diagram.runtime.Context;
import v.document.TemplateElement;
import app.settings.VariableSettings;
import v.source.TemplateSource;

public abstract class ElementFilterConfig extends HandlerFactory implements Evaluator
{
	@Override
	protected void configure(BaseRenderer renderer, AttributeReader config)
	{
		ElementFilter ef = (ElementFilter)renderer;

		// Either spelling of the attribute supplies the model types.
		ef.setModelTypesExpr(config.getExpression(new String[] { "modelTypes", "modelType" }));
		ef.setStereotypesExpr(config.getExpression("stereotypes", null));
		ef.setNameExpr(config.getExpression("name", null));
		ef.setFilterHidden(config.readBoolean("filterHidden", false));
		ef.setAllLevel(config.readBoolean("allLevel", false));
		ef.setIncludeConnectors(config.readBoolean("includeConnectors", false));
		// Duplicate suppression defaults to true, which matches the filter's own field default.
		ef.setSuppressDuplicates(config.readBoolean("suppressDuplicatedModelElement", true));

		ef.setNodeReader(new NodeReader(config));

		ef.setBreakString(config.readString("breakString", null));
		ef.setValueReader(new ValueReader(config));
		ef.setResolver(ResolverSupport.readSpec(config));
	}

	// -- Evaluator --

	public void process(AttributeReader config, ReportContext context, VariableSettings vars, ArrayList<TemplateElement> reportItems, TemplateBuilder base, TemplateSource template)
	{
		// A fresh filter is built on each call. It is evaluated against the context element and its
		// tags run for each element it selects, in the scope the filter gives.
		ElementFilter filter = (ElementFilter)createChecker();
		configure(filter, config);

		Context mc = context.getModelContext();
		FilterResult fr = filter.evaluate(context.getElement(), vars, mc);
		// A null selection processes nothing, and an empty one runs no iterations either.
		if (fr.elements == null)
			return;
		ModelElement target = context.getElement();
		// Scope mapping receives the context element only when it is a model target; for any other
		// kind it receives null.
		ModelTarget from = target instanceof ModelTarget ? (ModelTarget)target : null;
		for (ModelTarget element : fr.elements)
			base.processCombined(config, context.forTarget(fr.scope == null ? element : fr.scope.targetOf(element, from)), vars, reportItems, template);
	}
}
