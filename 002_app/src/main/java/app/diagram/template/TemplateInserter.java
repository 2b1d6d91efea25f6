package app.diagram.template;

import app.util.Logger2;
import v.csa.ModelContext;
import v.csd.RenderContext;
import v.csd.RenderState;
import app.diagram.expression.Expression;
import app.settings.VariableSettings;
import v.yc.TemplateScope;
import v.ym.Template;
import v.ym.TemplateRegistry;

/**
 * Renders another template in place. Scope and model type come from the kind of target.
 */
public class TemplateInserter extends BaseRenderer
{
	private Expression templateExpr;
	/**
	 * Passed to the renderer for every render.
	 */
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
	protected void updateLocalState(RenderContext rc, NodeTarget target, VariableSettings vars, ModelContext mc, RenderState result)
	{
		renderTemplate(TemplateScope.Project, "VPProject", rc, target, vars, mc, result);
	}

	@Override
	protected void updateNodeState(RenderContext rc, DiagramTarget2 target, VariableSettings vars, ModelContext mc, RenderState result)
	{
		renderTemplate(TemplateScope.Diagram, target.diagram.getModelType(), rc, target, vars, mc, result);
	}

	@Override
	protected void updateItemState(RenderContext rc, ModelTarget target, VariableSettings vars, ModelContext mc, RenderState result)
	{
		String model_type;
		if(target.modelElement != null)
			model_type = target.modelElement.getModelType();
		else
			model_type = target.SELECT_GRID_MODEL.getModelType();
		renderTemplate(TemplateScope.Element, model_type, rc, target, vars, mc, result);
	}

	private void renderTemplate(TemplateScope scope, String modelType, RenderContext rc, ModelElement target, VariableSettings vars, ModelContext mc, RenderState result)
	{
		// templateExpr must be set before rendering. A null name means the default template for
		// this scope and model type.
		String template_name = templateExpr.evaluate(vars);
		if(template_name == null)
			template_name = "@default";
		Template template = findTemplate(scope, modelType, template_name);
		// Applies only when the expression text is exactly "${DiagramArtifact.TemplateXml}" and
		// resolves to the default. The general template replaces the default only when it is
		// found.
		if("@default".equals(template_name) && "${DiagramArtifact.TemplateXml}".equals(this.templateExpr.getText()))
		{
			// default diagram artifact template: prefer the general basic diagram template if present
			Template p2 = findTemplate(TemplateScope.General, "VPGeneral", "General/Diagram Basic (No Name)");
			if(p2 != null)
				template = p2;
		}
		if(template != null)
		{
			new TemplateRenderer().forTemplate(template, vars).render(inlineMode, rc, target, vars, mc, result);
		}
		else
		{
			// Nothing is rendered when no template is found; only a warning is logged.
			Logger2.warn("Missing inline/reference template: " + scope + ", " + modelType + ", " + this.templateExpr);
		}
	}

	public static Template findTemplate(TemplateScope scope, String modelType, String name)
	{
		TemplateRegistry tr = TemplateRegistry.instance();
		try
		{
			if("@default".equals(name))
				return tr.findDefault(scope, modelType);
			else
			{
				Template template = tr.find(scope, modelType, name);
				if(template == null)
					template = tr.find(TemplateScope.General, "VPGeneral", name);
				return template;
			}
		}
		finally
		{
			tr.release();
		}
	}
}
