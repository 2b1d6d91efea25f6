/*
 * Builds an IconStyle renderer of the "diagram" type and fills it from tag attributes. Each
 * attribute is read with the renderer's current value as its default, so an absent attribute
 * leaves that setting unchanged.
 */
package app.diagram.template;

public class DiagramConfig extends HandlerFactory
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

		is.setType("diagram");
		is.setAlignment(config.readString("alignment", is.getAlignment()));
		is.setFillColor(config.readString("width", is.getFillColor()));
		is.setOutlineColor(config.readString("height", is.getOutlineColor()));
		is.setMaxWidth(config.readInteger("maxWidth", is.getMaxWidth()).intValue());
		is.setMaxHeight(config.readInteger("maxHeight", is.getMaxHeight()).intValue());
		// A true landscape only seeds "right" as the horizontal position, because the rotate
		// attribute read next still replaces it when present.
		Boolean flag = config.readOptionalBoolean("landscape");
		if(flag != null && flag.booleanValue())
			is.setHorizontalPosition("right");
		is.setHorizontalPosition(config.readString("rotate", is.getHorizontalPosition()));
		is.setFitToBounds(config.readBoolean("keepWithPreviousInPDF", is.isFitToBounds()));
		is.setTransparent(config.readBoolean("keepWithNextInWord", is.isTransparent()));
		is.setTiled(config.readBoolean("keepWithNextInPreview", is.isTiled()));
	}
}
