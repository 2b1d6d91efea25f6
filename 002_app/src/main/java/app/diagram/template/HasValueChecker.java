/*
 * Decides whether a named property has a value on a project, diagram or model element target. It
 * renders the tag's content only when that answer equals the expected flag, so a false flag
 * inverts the test. Each check tries a series of lookups in a fixed order and stops at the first
 * success. Optional model type, name and stereotype expressions narrow which found elements count,
 * through matchesModel. The rejects methods give the same checks negated, for callers that filter
 * instead of render.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.workitem.transit.ForeignKeyConstraint;
import app.workitem.transit.PmElementData;
import app.workitem.transit.ResourceProfile;
import app.workitem.transit.SimulationResource;
import app.workitem.transit.ForeignKeyColumn;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.TaggedValueContainerModel;
import app.viewpoint.ViewpointCatalog;
import app.diagram.Diagram;
import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.diagram.expression.Expression;
import app.settings.VariableSettings;

public class HasValueChecker extends BaseRenderer implements CheckerInterface
{
	/**
	 * When false, the check passes only when the property has no value.
	 */
	private boolean expected = true;
	/**
	 * Empty by default; HasValueCheckerConfig sets it from the property attribute.
	 */
	private String propertyName = "";
	private Expression modelTypeExpr;
	private Expression nameExpr;
	private Expression stereotypesExpr = null;

	/**
	 * Text for logs that names the property and the name expression.
	 */
	public String describe()
	{
		return "<HasValueChecker> | " + propertyName + ", name=" + nameExpr;
	}

	void setExpected(boolean flag)
	{
		expected = flag;
	}

	boolean isExpected()
	{
		return expected;
	}

	void setPropertyName(String value)
	{
		propertyName = value;
	}

	String getPropertyName()
	{
		return propertyName;
	}

	void setModelTypeExpr(Expression expr)
	{
		modelTypeExpr = expr;
	}

	void setNameExpr(Expression expr)
	{
		nameExpr = expr;
	}

	void setStereotypesExpr(Expression expr)
	{
		stereotypesExpr = expr;
	}

	@Override
	protected void render(Node info, ProjectTarget target, VariableSettings vars, Context mc, RenderOptions result)
	{
		if(hasValue(target))
			applyWithFlag(info, target, vars, mc, result);
	}

	@Override
	protected void render(Node info, DiagramTarget2 target, VariableSettings vars, Context mc, RenderOptions result)
	{
		if(checkDiagram(target, vars, mc))
			applyWithFlag(info, target, vars, mc, result);
	}

	@Override
	protected void render(Node info, ModelTarget target, VariableSettings vars, Context mc, RenderOptions result)
	{
		if(checkElement(target, vars, mc))
			applyWithFlag(info, target, vars, mc, result);
	}

	/**
	 * For a project target, a value exists only when the project's text of the property (its
	 * name) is non-empty.
	 */
	private boolean hasValue(ProjectTarget target)
	{
		// For projects only the "name" property is checked, and any other name leaves flag false.
		// Example: property "documentation" with expected false gives false == false, so the check
		// passes.
		String name = propertyName;

		boolean flag = false;

		if(!flag)
		{
			String text = "name".equals(name) ? target.project.getName2() : null;
			if(text != null && text.length() > 0)
				flag = true;
		}

		return (flag == expected);
	}

	private boolean checkDiagram(DiagramTarget2 target, VariableSettings vars, Context mc)
	{
		String name = propertyName;

		boolean flag = false;

		if(!flag)
		{
			// Each lookup runs only while nothing has matched: property elements that pass the
			// filters, then the property as a meta-model element, then the endpoint and diagram
			// resolvers, then the resolved text. Only the first two lookups apply the filters.
			ModelElement2[] items = PropertyResolver.collectPropertyElements(target.diagram, name, false);
			if(items != null)
			{
				for(ModelElement2 item : items)
				{
					if(matchesModel(item, vars))
					{
						flag = true;
						break;
					}
				}
			}
		}
		if(!flag)
		{
			// Only a diagram that is itself a ModelElement2 can expose the property as a
			// meta-model element.
			ModelElement2 element = target.diagram instanceof ModelElement2 ? ((ModelElement2)target.diagram).getModelPropertyAsMetaModelElement(name) : null;
			if(element != null && matchesModel(element, vars))
				flag = true;
		}
		if(!flag)
		{
			if(PropertyEndpointResolver.resolveFromElement(target.diagram, name) != null)
				flag = true;
		}
		if(!flag)
		{
			if(PropertyDiagramResolver.resolveFromElement(target.diagram, name) != null)
				flag = true;
		}
		if(!flag)
		{
			String text = new DiagramResolver(target.diagram).resolve(name, null);
			if(text != null && text.length() > 0)
				flag = true;
		}

		return (flag == expected);
	}

	private boolean checkElement(ModelTarget target, VariableSettings vars, Context mc)
	{
		String name = propertyName;

		boolean flag = false;

		if(!flag)
		{
			// Resolved values go through matchesElement, so a value without a model element counts
			// whatever the filters say.
			ModelTarget[] items = PropertyResolver.resolvePropertyValues(target, name, mc);
			if(items != null)
			{
				for(ModelTarget item : items)
				{
					if(matchesElement(item, vars))
					{
						flag = true;
						break;
					}
				}
			}
		}
		if(!flag)
		{
			// A target without a model element skips this lookup.
			ModelElement2 element = target.modelElement == null ? null : target.modelElement.getModelPropertyAsMetaModelElement(name);
			if(element != null)
			{
				// The property element itself may match. If it does not, a tagged-value container
				// is searched through its TaggedValue children and element data through its
				// Reference children, and any one matching child is enough.
				if(matchesModel(element, vars))
				{
					flag = true;
				}
				else if(element instanceof TaggedValueContainerModel)
				{
					ModelElement2[] items = element.toChildrenArray("TaggedValue");
					if(items != null)
					{
						for(ModelElement2 item : items)
						{
							if(matchesModel(item, vars))
							{
								flag = true;
								break;
							}
						}
					}
				}
				else if(element instanceof PmElementData)
				{
					ModelElement2[] items = element.toChildrenArray("Reference");
					if(items != null)
					{
						for(ModelElement2 item: items)
						{
							if(matchesModel(item, vars))
							{
								flag = true;
								break;
							}
						}
					}
				}
			}
		}

		// The remaining fallbacks run only when all three filter expressions are empty, so a
		// filtered check can succeed only through the filtered lookups above.
		String type_expr = modelTypeExpr == null ? null : modelTypeExpr.evaluateFirst(vars);
		String name_expr = nameExpr == null ? null : nameExpr.evaluate(vars);

		String[] stereotypes = stereotypesExpr == null ? null : stereotypesExpr.evaluateAll(vars);

		if((type_expr == null || type_expr.length() == 0) &&
				(name_expr == null || name_expr.length() == 0) &&
				(stereotypes == null || stereotypes.length == 0))
		{
			// espress all absent, keep going

			if(!flag)
			{
				if(PropertyEndpointResolver.resolveFromModel(target, name) != null)
					flag = true;
			}
			if(!flag)
			{
				if(PropertyDiagramResolver.resolveFromModel(target, name) != null)
					flag = true;
			}
			if(!flag && target.modelElement != null)
			{
				// Any diagram found for the property counts as a value.
				Diagram[] items = LabelMouseListener.findDiagrams(target.modelElement, name, null);
				if(items != null && items.length > 0)
					flag = true;
			}
			if(!flag && target.modelElement != null)
			{
				NodeStyle style = FormatUtil.formatName(target.modelElement, name, null, false, null, null);
				if(style.text != null && style.text.length() > 0)
					flag = true;
			}

			// For "traceability", values or diagrams on either the transitFrom or the transitTo
			// property are enough.
			if(!flag && "traceability".equals(name))
			{
				// gather transitFrom and transitTo
				if(!flag)
				{
					ModelTarget[] items = PropertyResolver.resolvePropertyValues(target, "transitFrom", mc);
					if(items != null)
					{
						for(ModelTarget item : items)
						{
							if(matchesElement(item, vars))
							{
								flag = true;
								break;
							}
						}
					}
				}
				if(!flag)
				{
					ModelTarget[] items = PropertyResolver.resolvePropertyValues(target, "transitTo", mc);
					if(items != null)
					{
						for(ModelTarget item : items)
						{
							if(matchesElement(item, vars))
							{
								flag = true;
								break;
							}
						}
					}
				}

				if(!flag && target.modelElement != null)
				{
					Diagram[] items = LabelMouseListener.findDiagrams(target.modelElement, "transitFrom", null);
					// The loop only tests for a first element, so any non-empty array sets the
					// flag.
					if(items != null)
						for(Diagram item : items)
						{
							flag = true;
							break;
						}
				}
				if(!flag && target.modelElement != null)
				{
					Diagram[] items = LabelMouseListener.findDiagrams(target.modelElement, "transitTo", null);
					if(items != null)
						for(Diagram item : items)
						{
							flag = true;
							break;
						}
				}
			}
		}

		return (flag == expected);
	}

	/**
	 * The reject methods negate the same checks used for rendering. The project check ignores
	 * vars and mc.
	 */
	public boolean rejects(ModelTarget target, VariableSettings vars, Context mc)
	{
		return !checkElement(target, vars, mc);
	}

	public boolean rejects(DiagramTarget2 target, VariableSettings vars, Context mc)
	{
		return !checkDiagram(target, vars, mc);
	}

	public boolean rejects(ProjectTarget target, VariableSettings vars, Context mc)
	{
		return !hasValue(target);
	}

	/**
	 * The foreign key constraints whose referenced column is this one (PropertyResolver's, the
	 * one copy of this search).
	 */
	public static ForeignKeyConstraint[] findColumns(ForeignKeyColumn fkColumn)
	{
		return PropertyResolver.getForeignKeyColumns(fkColumn);
	}

	/**
	 * The element must be a TicketedElement, or the cast throws (PropertyResolver's, the one copy).
	 */
	public static ModelElement2[] getConstraints(ModelElement2 element, Context mc)
	{
		return PropertyResolver.getConstraints(element, mc);
	}

	private void applyWithFlag(Node rc, ModelElement target, VariableSettings vars, Context mc, RenderOptions buffer)
	{
		render(true, rc, target, vars, mc, buffer);
	}

	/**
	 * Each filter part is evaluated on every call and is skipped when empty, so with no filters
	 * every element matches. The type check compares only the first value the expression yields,
	 * and the name must match exactly.
	 */
	private boolean matchesModel(ModelElement2 element, VariableSettings vars)
	{
		String type_expr = modelTypeExpr == null ? null : modelTypeExpr.evaluateFirst(vars);
		String name_expr = nameExpr == null ? null : nameExpr.evaluate(vars);
		String[] stereotypes = stereotypesExpr == null ? null : stereotypesExpr.evaluateAll(vars);

		if(type_expr != null && type_expr.length() > 0)
			if(!type_expr.equals(element.getModelType()))
				return false;

		if(name_expr != null && name_expr.length() > 0)
			if(!name_expr.equals(element.getName()))
				return false;

		// Every listed stereotype must be present on a "stereotypes" property of type
		// ModelProperty2. Any missing stereotype, or a property of another kind, rejects the
		// element. Example: stereotypes A and B checked against an element that holds only A stop
		// at B and return false.
		if(stereotypes != null && stereotypes.length > 0)
		{
			boolean flag = false;
			ModelProperty property = element.getModelPropertyByName("stereotypes");
			if(property instanceof ModelProperty2)
			{
				ModelProperty2 mp2 = (ModelProperty2)property;
				for(String stereotype : stereotypes)
				{
					if(!mp2.hasValue(stereotype))
					{
						flag = true;
						break;
					}
				}
			}
			else
				flag = true;
			if(flag)
				return false;
		}

		return true;
	}

	private boolean matchesElement(ModelTarget target, VariableSettings vars)
	{
		// Targets without a model element pass unfiltered.
		if(target.modelElement != null)
			return matchesModel(target.modelElement, vars);
		return true;
	}

	/**
	 * Builds a new ViewpointCatalog on each call to find the diagram's viewpoint element.
	 */
	public static ModelElement2 toModelElement(Diagram diagram)
	{
		return new ViewpointCatalog().findViewpointFor(diagram);
	}

	/**
	 * One profile per profile the simulation details' group lists, in its order (a stored one, or
	 * a new one bound to it); else the resource's own profiles (PropertyResolver's, the one copy).
	 */
	public static ResourceProfile[] resolveProfiles(SimulationResource sp)
	{
		return PropertyResolver.getSimulationProfiles(sp);
	}
}
