/*
 * Renders a referenced template for a project, diagram or model target. Each render overload picks
 * the template scope and model type from its target. renderTemplate then resolves the template
 * name, looks the template up with findTemplate and renders it in inline or reference mode. A
 * template that cannot be found is logged, and nothing is rendered.
 */
package app.diagram.template;

import app.util.Logger2;
import app.diagram.document.Node;
import app.diagram.expression.Expression;
import app.diagram.runtime.Context;
import app.engine.Engine;
import app.model.Template;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.types.TemplateType;

public class TemplateInserter extends BaseRenderer
{
	/**
	 * Must be set before rendering, because renderTemplate evaluates it without a null check.
	 */
	private Expression templateExpr;
	private final boolean inlineMode;

	void setTemplateExpr(Expression templateExpr)
	{
		this.templateExpr = templateExpr;
	}

	public TemplateInserter(boolean inlineMode)
	{
		this.inlineMode = inlineMode;
	}

	@Override
	protected void render(Node rc, ProjectTarget target, VariableSettings vars, Context mc, RenderOptions result)
	{
		renderTemplate(TemplateType.Project, "VPProject", rc, target, vars, mc, result);
	}

	@Override
	protected void render(Node rc, DiagramTarget2 target, VariableSettings vars, Context mc, RenderOptions result)
	{
		renderTemplate(TemplateType.Diagram, target.diagram.getDiagramType(), rc, target, vars, mc, result);
	}

	@Override
	protected void render(Node rc, ModelTarget target, VariableSettings vars, Context mc, RenderOptions result)
	{
		String model_type;
		// A target without a model element takes its type from the grid model.
		if(target.modelElement != null)
			model_type = target.modelElement.getModelType();
		else
			model_type = target.SELECT_GRID_MODEL.getModelType();
		renderTemplate(TemplateType.Element, model_type, rc, target, vars, mc, result);
	}

	private void renderTemplate(TemplateType scope, String modelType, Node rc, ModelElement target, VariableSettings vars, Context mc, RenderOptions result)
	{
		String template_name = templateExpr.evaluate(vars);
		// A null name falls back to the scope's default template.
		if(template_name == null)
			template_name = "@default";
		Template template = findTemplate(scope, modelType, template_name);
		// Only when the name is "@default" and the expression's raw text is this placeholder does
		// the general basic diagram template, if found, replace the lookup result.
		if("@default".equals(template_name) && "${DiagramArtifact.TemplateXml}".equals(this.templateExpr.getText()))
		{
			// default diagram artifact template: prefer the general basic diagram template if present
			Template p2 = findTemplate(TemplateType.General, "VPGeneral", "General/Diagram Basic (No Name)");
			if(p2 != null)
				template = p2;
		}
		if(template != null)
		{
			new TemplateRenderer().forTemplate(template, vars).render(inlineMode, rc, target, vars, mc, result);
		}
		else
		{
			Logger2.warn("Missing inline/reference template: " + scope + ", " + modelType + ", " + this.templateExpr);
		}
	}

	public static Template findTemplate(TemplateType scope, String modelType, String name)
	{
		// The workspace's template store (app.engine.Engine).
		Engine tr = Engine.instance();
		try
		{
			// Default lookups ignore the name. Named lookups try the given scope and model type
			// first and then the general scope. The engine is closed in the finally block even
			// when a lookup throws.
			if("@default".equals(name))
				return tr.findDefault(scope, modelType);
			else
			{
				Template template = tr.findTemplate(scope, modelType, name);
				if(template == null)
					template = tr.findTemplate(TemplateType.General, "VPGeneral", name);
				return template;
			}
		}
		finally
		{
			tr.close();
		}
	}
}
