package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * A switch of a template: its tags render, against the target it is given, only while its flag
 * ("flag") is true; a false flag turns the block off and, as a check, rejects every target.
 */
public class FlagChecker extends BaseRenderer implements CheckerInterface
{
	private boolean expected = true;

	void setExpected(boolean expected)
	{
		this.expected = expected;
	}

	boolean isExpected()
	{
		return expected;
	}

	@Override
	protected void render(Node parent, ModelTarget target, VariableSettings settings, Context context, RenderOptions options)
	{
		if(expected)
			render(true, parent, target, settings, context, options);
	}

	@Override
	protected void render(Node parent, DiagramTarget2 target, VariableSettings settings, Context context, RenderOptions options)
	{
		if(expected)
			render(true, parent, target, settings, context, options);
	}

	@Override
	protected void render(Node parent, ProjectTarget target, VariableSettings settings, Context context, RenderOptions options)
	{
		if(expected)
			render(true, parent, target, settings, context, options);
	}

	public boolean rejects(ModelTarget target, VariableSettings variables, Context context)
	{
		return !expected;
	}

	public boolean rejects(DiagramTarget2 target, VariableSettings variables, Context context)
	{
		return !expected;
	}

	public boolean rejects(ProjectTarget target, VariableSettings variables, Context context)
	{
		return !expected;
	}
}
