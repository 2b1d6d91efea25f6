package app.diagram.template;

import java.util.ArrayList;

import app.util.Logger2;
import v.csa.ModelLookup;
import v.csd.ReportItem;
import app.settings.VariableSettings;
import v.yc.TemplateFormat;
import v.yc.TemplateScope;
import v.ym.Template;

/**
 * Referenced template inside a loop; adds a report item naming the referenced template instead of rendering it.
 */
public class LoopTemplateInserter extends TemplateInserter implements Evaluator
{
	public LoopTemplateInserter()
	{
		super(true);
	}

	public void generate(AttributeReader config, ReportContext context, VariableSettings vars, ArrayList<ReportItem> reportItems, NodeKind base, Template template)
	{
		// Does nothing if base already handled this key.
		if(base.isDone(context.getKey()))
			return;

		String tpl_name = config.readString("template", null);

		TemplateScope scope;
		String model_type;

		// Legacy templates reuse the enclosing template's scope and model type; other formats
		// derive them from the context element.
		if(TemplateFormat.Legacy == template.info.format)
		{
			scope = template.info.getScope();
			model_type = template.info.getModelType();
		}
		else
		{
			ModelElement e = context.getElement();
			if(e != null)
			{
				switch(e.getKind())
				{
				case Model:
					scope = TemplateScope.Element;
					ModelTarget mt = (ModelTarget)e;
					if(mt.modelElement != null)
						model_type = ((ModelTarget)e).modelElement.getModelType();
					else
						model_type = ModelLookup.findModelElement(mt.SELECT_GRID_MODEL).getModelType();
					break;
				case Diagram:
					scope = TemplateScope.Diagram;
					model_type = ((DiagramTarget2)e).diagram.getModelType();
					break;
				default:
					scope = null;
					model_type = null;
				}
			}
			else
			{
				// With no element, scope and model type are null and the lookup still runs.
				scope = null;
				model_type = null;
			}
		}

		Template p2 = TemplateInserter.findTemplate(scope, model_type, tpl_name);
		if(p2 != null)
		{
			// An existing item with the same template name, key and parent is re-added to base
			// instead of being duplicated.
			ReportItem entry = base.find(p2.getName(), context.getKey(), context.getParent());
			if(entry != null)
			{
				base.add(entry);
				return;
			}

			// The new item starts from a copy of the default variables, not from vars.
			entry = new ReportItem(VariableSettings.copyOf(VariableSettings.defaults()));
			entry.setSource(context.getSource());
			// Template name is the enclosing template; the target name set below is the referenced
			// one.
			entry.setTemplateName(template.getName());
			entry.setKey(context.getKey());
			entry.setParent(context.getParent());
			entry.setTargetName(p2.getName()); // [!] setting the correct target name
			entry.setId(base.getId());
			reportItems.add(entry);
		}
		else
			Logger2.warn(">>>>>> failed to find out LoopTemplate's <Reference> template: " + tpl_name + ", " + model_type);
	}
}
