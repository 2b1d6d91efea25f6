package app.diagram.template;

import java.util.ArrayList;

import app.model.Template;
import app.settings.VariableSettings;
import app.types.TemplateType;
import app.util.Logger2;
import v.document.TemplateElement;
import v.source.TemplateSource;

/**
 * Referenced template inside a loop; adds a template element naming the referenced template, for
 * the loop's target, instead of rendering it.
 */
public class LoopTemplateInserter extends TemplateInserter implements Evaluator
{
	public LoopTemplateInserter()
	{
		super(true);
	}

	public void process(AttributeReader config, ReportContext context, VariableSettings vars, ArrayList<TemplateElement> reportItems, TemplateBuilder base, TemplateSource template)
	{
		String tpl_name = config.readString("template", null);

		TemplateType scope;
		String model_type;
		String model_id;
		int kind;

		// Scope, model type and id derive from the context element.
		ModelElement e = context.getElement();
		if(e == null)
			return;
		switch(e.getKind())
		{
		case Model:
			scope = TemplateType.Element;
			ModelTarget mt = (ModelTarget)e;
			if(mt.modelElement != null)
			{
				model_type = mt.modelElement.getModelType();
				model_id = mt.modelElement.getId();
			}
			else
			{
				model_type = mt.SELECT_GRID_MODEL.getModelType();
				model_id = mt.SELECT_GRID_MODEL.getId();
			}
			kind = TargetKind.Model.ordinal();
			break;
		case Diagram:
			scope = TemplateType.Diagram;
			model_type = ((DiagramTarget2)e).diagram.getDiagramType();
			model_id = ((DiagramTarget2)e).diagram.getId();
			kind = TargetKind.Diagram.ordinal();
			break;
		default:
			return;
		}

		Template p2 = TemplateInserter.findTemplate(scope, model_type, tpl_name);
		if(p2 != null)
		{
			// An element an earlier build yielded for the same target is handed out again instead
			// of being duplicated.
			TemplateElement entry = base.takeMatchingElement(model_type, model_id, kind);
			if(entry != null)
			{
				base.addElement(entry);
				return;
			}

			// The element names the referenced template and the loop's target, under the build's key.
			entry = new TemplateElement(base.getTemplateKey(), p2.getName(), model_type, model_id, kind);
			reportItems.add(entry);
		}
		else
			Logger2.warn(">>>>>> failed to find out LoopTemplate's <Reference> template: " + tpl_name + ", " + model_type);
	}
}
