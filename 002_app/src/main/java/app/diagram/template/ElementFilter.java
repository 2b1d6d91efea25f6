/*
 * Selects model elements relative to a target and runs the tag's content for each selection.
 * evaluate builds a ModelSelector from the configured expressions and flags, screens the selection
 * through the value reader and resolver, and derives the enable state and scope from the target
 * kind. The render overloads for project, diagram and model targets all share that path and hand
 * the result to the base class's apply. The resolveTargets overloads return only the selected
 * elements. ElementFilterConfig.configure sets each of these fields.
 */
package app.diagram.template;

import app.diagram.ModelGrid;
import app.diagram.document.Node;
import app.diagram.expression.Expression;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

public class ElementFilter extends FilterBase
{
	private Expression modelTypesExpr = null;
	private Expression stereotypesExpr = null;
	private Expression nameExpr = null;
	private boolean filterHidden = false;
	private boolean allLevel = false;
	private boolean includeConnectors = false;
	/**
	 * Duplicates are suppressed unless the tag turns this off.
	 */
	private boolean suppressDuplicates = true;
	/**
	 * When null, rendersAny treats the tag as one that writes output.
	 */
	private NodeReader nodeReader;
	private ValueReader valueReader;
	private ResolverSupport resolver;

	public ElementFilter(boolean deep)
	{
		super(deep);
	}

	void setModelTypesExpr(Expression modelTypesExpr)
	{
		this.modelTypesExpr = modelTypesExpr;
	}

	void setStereotypesExpr(Expression stereotypesExpr)
	{
		this.stereotypesExpr = stereotypesExpr;
	}

	void setNameExpr(Expression nameExpr)
	{
		this.nameExpr = nameExpr;
	}

	void setFilterHidden(boolean filterHidden)
	{
		this.filterHidden = filterHidden;
	}

	void setAllLevel(boolean allLevel)
	{
		this.allLevel = allLevel;
	}

	void setIncludeConnectors(boolean includeConnectors)
	{
		this.includeConnectors = includeConnectors;
	}

	void setSuppressDuplicates(boolean suppressDuplicates)
	{
		this.suppressDuplicates = suppressDuplicates;
	}

	void setNodeReader(NodeReader nodeReader)
	{
		this.nodeReader = nodeReader;
	}

	void setValueReader(ValueReader valueReader)
	{
		this.valueReader = valueReader;
	}

	/** The conditions each selected element must meet (null: none). */
	void setResolver(ResolverSupport resolver)
	{
		this.resolver = resolver;
	}

	/**
	 * Recursion is reported for both deep and shallow filters, and final keeps subclasses from
	 * changing it.
	 */
	@Override
	final protected boolean isRecursive()
	{
		return true;
	}

	/**
	 * The expressions are evaluated against vars on every call, so the same instance gives results
	 * that follow the current variable values. The name comes from evaluate, while model types and
	 * stereotypes come from evaluateAll as lists.
	 */
	FilterResult evaluate(ModelElement target, VariableSettings vars, Context mc)
	{
		ModelSelector selector = new ModelSelector();
		selector.setModelTypes((modelTypesExpr == null) ? null : modelTypesExpr.evaluateAll(vars));
		selector.setStereotypes(stereotypesExpr == null ? null : stereotypesExpr.evaluateAll(vars));
		selector.setFilterHidden(this.filterHidden);
		selector.setAllLevel(this.allLevel);
		selector.setIncludeConnectors(includeConnectors);
		selector.setSuppressDuplicates(this.suppressDuplicates);
		selector.setName(nameExpr == null ? null : nameExpr.evaluate(vars));

		// targets may be null, and in that case the scope is null and the state is Enable.
		ModelTarget[] targets = screen(selector.select(target), vars, mc);
		ModelScope scope;
		MappingUtil enable_state;

		// Disable arises only for a diagram target whose diagram is a ModelGrid, and every other
		// case enables. A scope exists only for a model target that has a grid model or a diagram
		// target whose diagram is not a ModelGrid; every other case leaves it null.
		if(targets != null)
		{
			if(target == null)
			{
				scope = null;
				enable_state = MappingUtil.Enable;
			}
			else
			{
				switch(target.getKind())
				{
				case Model:
					ModelTarget mt = (ModelTarget)target;
					if(mt.SELECT_GRID_MODEL != null)
					{
						scope = new ModelScope(mt.SELECT_GRID_MODEL);
						enable_state = MappingUtil.Enable;
					}
					else
					{
						scope = null;
						enable_state = MappingUtil.Enable;
					}
					break;
				case Diagram:
					DiagramTarget2 dt = (DiagramTarget2)target;
					if(dt.diagram instanceof ModelGrid)
					{
						scope = null;
						enable_state = MappingUtil.Disable;
					}
					else
					{
						scope = new ModelScope(dt.diagram);
						enable_state = MappingUtil.Enable;
					}
					break;
				default:
					scope = null;
					enable_state = MappingUtil.Enable;
				}
			}
		}
		else
		{
			scope = null;
			enable_state = MappingUtil.Enable;
		}
		return new FilterResult(targets, enable_state, scope);
	}

	/** The selected elements that pass the tag's property value and conditions. */
	private ModelTarget[] screen(ModelTarget[] targets, VariableSettings vars, Context mc)
	{
		// A null selection, or a filter with neither a reader nor a resolver, returns the input
		// array itself. Otherwise a new array is built that keeps the original order.
		if(targets == null || (valueReader == null && resolver == null))
			return targets;
		java.util.List<ModelTarget> passed = new java.util.ArrayList<ModelTarget>();
		for(ModelTarget each : targets)
		{
			if((valueReader == null || valueReader.accepts(each)) && (resolver == null || !resolver.matches(each, vars, mc)))
				passed.add(each);
		}
		return passed.toArray(new ModelTarget[passed.size()]);
	}

	/** Whether the tag holds a tag that writes output; one holding none selects nothing to render. */
	private boolean rendersAny()
	{
		return nodeReader == null || nodeReader.rendersAny();
	}

	@Override
	protected ModelElement[] resolveTargets(ProjectTarget target, VariableSettings vars, Context mc)
	{
		// Returns null when the selector returned null.
		return evaluate(target, vars, mc).elements;
	}

	@Override
	protected void render(Node rc, ProjectTarget target, VariableSettings vars, Context mc, RenderOptions result)
	{
		// A tag with no output-writing content skips the selection entirely.
		if(!rendersAny())
			return;
		FilterResult fr = evaluate(target, vars, mc);
		super.apply(fr.elements, vars, fr.enableState, fr.scope, rc, target, mc, result);
	}

	@Override
	protected ModelElement[] resolveTargets(DiagramTarget2 target, VariableSettings vars, Context mc)
	{
		return evaluate(target, vars, mc).elements;
	}

	@Override
	protected void render(Node rc, DiagramTarget2 target, VariableSettings vars, Context mc, RenderOptions result)
	{
		if(!rendersAny())
			return;
		FilterResult fr = evaluate(target, vars, mc);
		super.apply(fr.elements, vars, fr.enableState, fr.scope, rc, target, mc, result);
	}

	@Override
	protected ModelElement[] resolveTargets(ModelTarget target, VariableSettings vars, Context mc)
	{
		return evaluate(target, vars, mc).elements;
	}

	@Override
	protected void render(Node rc, ModelTarget target, VariableSettings vars, Context mc, RenderOptions result)
	{
		if(!rendersAny())
			return;
		FilterResult fr = evaluate(target, vars, mc);
		super.apply(fr.elements, vars, fr.enableState, fr.scope, rc, target, mc, result);
	}
}
