/*
 * Builds an IconStyle of the "icon" type, with alignment and horizontal position taken from tag
 * attributes. A true landscape seeds "left", which the rotate attribute still overrides when
 * present.
 */
package app.diagram.template;

public class IconConfig extends HandlerFactory
{
	@Override
	protected BaseRenderer createChecker()
	{
		return new IconStyle();
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader config)
	{
		IconStyle is = (IconStyle)renderer;

		is.setType("icon");
		is.setAlignment(config.readString("alignment", is.getAlignment()));
		Boolean flag = config.readOptionalBoolean("landscape");
		if(flag != null && flag.booleanValue())
			is.setHorizontalPosition("left");
		is.setHorizontalPosition(config.readString("rotate", is.getHorizontalPosition()));
	}
}
