/*
 * Builds a FlagChecker and sets its expected value from the flag attribute, keeping the checker's
 * default when the attribute is absent.
 */
package app.diagram.template;

public class FlagConfigurator extends HandlerFactory
{
	@Override
	protected BaseRenderer createChecker()
	{
		return new FlagChecker();
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader config)
	{
		FlagChecker checker = (FlagChecker)renderer;

		checker.setExpected(config.readBoolean("flag", checker.isExpected()));
	}
}
