/*
 * Supplies element filters built with the deep flag set to false.
 */
package app.diagram.template;

public class ElementFilterShallow extends ElementFilterConfig
{
	@Override
	protected BaseRenderer createChecker()
	{
		return new ElementFilter(false);
	}
}
