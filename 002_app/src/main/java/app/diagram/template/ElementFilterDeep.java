/*
 * Supplies element filters built with the deep flag set to true.
 */
package app.diagram.template;

public class ElementFilterDeep extends ElementFilterConfig
{
	@Override
	protected BaseRenderer createChecker()
	{
		return new ElementFilter(true);
	}
}
