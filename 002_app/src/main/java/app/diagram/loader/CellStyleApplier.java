/*
 * Copies the key=value entries of an mxGraph style onto a ChildElement's font, fill, stroke,
 * dashing and opacity. The only public entry is apply, which sets the font color, then fill,
 * stroke, font and opacity, reading each entry through the StyledCell accessors over the StyleMap
 * given to the constructor. An empty map stands in when that map is null. Most steps leave the
 * cell as it is when their entry is missing, but font size falls back to 12 and font style to 0.
 * Opacity runs after fill, so an opacity entry replaces the transparency set for a fill of none.
 */
package app.diagram.loader;

import java.awt.Color;

import app.diagram.ChildElement;
import app.graphics.LineStyles;
import app.xml.XmlElement;

/**
 * Transfers style attribute information from a parsed style to a cell.
 */
public class CellStyleApplier extends StyledCell {
	/**
	 * Bit masks within the fontStyle value; toFontStyle drops every other bit.
	 */
	private static final int FONT_BOLD = 1;
	private static final int FONT_ITALIC = 2;
	private static final String FILL_COLOR = "fillColor";
	private static final String FONT_COLOR = "fontColor";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String FONT_SIZE = "fontSize";
	private static final String FONT_STYLE = "fontStyle";
	private static final String STROKE_COLOR = "strokeColor";
	private static final String STROKE_WIDTH = "strokeWidth";
	private static final String GRADIENT_COLOR = "gradientColor";
	private static final String GRADIENT_DIRECTION = "gradientDirection";
	private static final String OPACITY = "opacity";
	private static final String DASHED = "dashed";
	private static final String DASH_PATTERN = "dashPattern";
	private static final String NORTH = "north";
	private static final String EAST = "east";
	private static final String SOUTH = "south";
	private static final String WEST = "west";
	/**
	 * Marks a missing integer entry, so 0 stays a real value for opacity and stroke width.
	 */
	private static final int NO_VALUE = Integer.MIN_VALUE;
	private static final int DEFAULT_FONT_SIZE = 12;
	
	/**
	 * Creates a CellStyleApplier.
	 * 
	 * @param cell the drawable cell.
	 * @param element the saved element for the cell.
	 * @param style the saved style attributes for the cell.
	 */
	public CellStyleApplier(ChildElement cell, XmlElement element, StyleMap style) {
		super(cell, element, style);
	}
	
	/**
	 * Installs style attributes into the cell.
	 */
	public void apply() {
		ChildElement cell = getMxCell();
		// Passes null when fontColor is missing or cannot be decoded.
		cell.setFontColor(getColorAttr(FONT_COLOR));
		applyFill(cell);
		applyStroke(cell);
		applyFont(cell);
		applyOpacity(cell);
	}
	
	private void applyFont(ChildElement cell) {
		applyFontFamily(cell);
		applyFontSize(cell);
		applyFontStyle(cell);
	}
	
	private void applyFontStyle(ChildElement cell) {
		cell.setFontStyle(toFontStyle(getIntAttr(FONT_STYLE, 0)));
	} // applyFontStyle
	
	/**
	 * Keeps only the bold and italic bits: a style of 7 gives 3, and a style of 4 gives 0.
	 */
	private static int toFontStyle(int style) {
		int fontStyle = 0;
		if ((style & FONT_BOLD) > 0) fontStyle |= FONT_BOLD;
		if ((style & FONT_ITALIC) > 0) fontStyle |= FONT_ITALIC;
		return fontStyle;
	} // toFontStyle
	
	private void applyFontSize(ChildElement cell) {
		cell.setFontSize(getIntAttr(FONT_SIZE, DEFAULT_FONT_SIZE));
	} // applyFontSize
	
	private void applyFontFamily(ChildElement cell) {
		String fontFamily = getStringAttr(FONT_FAMILY);
		// A missing or empty family keeps the cell's current font.
		if (fontFamily != null && fontFamily.length() > 0)
			cell.setFontFamily(fontFamily);
	} // applyFontFamily
	
	private void applyOpacity(ChildElement cell) {
		int opacity = getIntAttr(OPACITY, NO_VALUE);
		// Example: opacity 30 gives transparency 70 for both line and fill.
		if (opacity != NO_VALUE) {
			// opacity in percent becomes transparency in percent
			opacity = 100 - opacity;
			cell.setLineTransparency(opacity);
			cell.setFillTransparency(opacity);
		}
	} // applyOpacity
	
	private void applyStroke(ChildElement cell) {
		applyStrokeColor(cell);
		applyStrokeWidth(cell);
		applyDashing(cell);
	}
	
	private void applyStrokeColor(ChildElement cell) {
		// A value of none does not decode, so it falls through to the second branch and gives
		// black; a missing entry leaves the line color unchanged.
		Color strokeColor = getColorAttr(STROKE_COLOR);
		if (strokeColor != null)
			cell.setLineColor(strokeColor);
		else if (isNoneAttr(STROKE_COLOR))
			cell.setLineColor(Color.BLACK);
	}
	
	private void applyDashing(ChildElement cell) {
		// A stroke of none resets the line style even when dashed is 1. Otherwise the style
		// changes only when dashed is 1.
		if (isNoneAttr(STROKE_COLOR))
			cell.setLineStyle(LineStyles.create(0));
		else if (isTrueAttr(DASHED)) applyDashPattern(cell);
	}
	
	private void applyDashPattern(ChildElement cell) {
		cell.setLineStyle(LineStyles.create(toDashStyle(getStringAttr(DASH_PATTERN))));
	}
	
	/**
	 * "1 1" and "1 2" give 22, and "1 4" gives 3. Any other, empty or null pattern gives 16.
	 */
	private static int toDashStyle(String dashPattern) {
		int dashStyle = -1;
		if (dashPattern != null && dashPattern.length() > 0) {
			if ("1 1".equals(dashPattern) || "1 2".equals(dashPattern))
				dashStyle = 22;
			else if ("1 4".equals(dashPattern))
				dashStyle = 3;
		}
		if (dashStyle == -1)
			dashStyle = 16; // default to fallback
		return dashStyle;
	} // toDashStyle
	
	private void applyFill(ChildElement cell) {
		Color fillColor = getColorAttr(FILL_COLOR);
		Color endColor = getColorAttr(GRADIENT_COLOR);
		// A gradient needs both colors to decode, and a gradient color alone is ignored. A fill of
		// none gives white at full transparency, and a missing fill changes nothing.
		if (fillColor != null) {
			if (endColor != null)
				cell.setGradientFill(gradientDirection(), fillColor, endColor);
			else
				cell.setFillColor(fillColor);
		} else if (isNoneAttr(FILL_COLOR))
			applyDefaultFill(cell);
	}
	
	private void applyDefaultFill(ChildElement cell) {
		cell.setFillColor(Color.WHITE);
		cell.setFillTransparency(100);
	}
	
	/**
	 * east gives 6, north 1 and west 5; south, any other value or a missing entry give 2.
	 */
	private int gradientDirection() {
		int direction = parseGradientDirection();
		if (direction == NO_VALUE) direction = 2;
		return direction;
	}
	
	private int parseGradientDirection() {
		int direction = NO_VALUE;
		String gradientDirection = getStringAttr(GRADIENT_DIRECTION);
		if (gradientDirection != null && gradientDirection.length() > 0) {
			if (EAST.equals(gradientDirection)) direction = 6;
			else if (NORTH.equals(gradientDirection)) direction = 1;
			else if (WEST.equals(gradientDirection)) direction = 5;
		}
		return direction;
	}
	
	private void applyStrokeWidth(ChildElement cell) {
		// getInt returns the default on a parse failure, so a width of "1.5" leaves the line width
		// unchanged.
		int strokeWidth = getIntAttr(STROKE_WIDTH, NO_VALUE);
		if (strokeWidth != NO_VALUE) cell.setLineWidth(strokeWidth);
	}
	
	/**
	 * The cast holds because the constructor only accepts a ChildElement.
	 */
	private ChildElement getMxCell() {return (ChildElement) getCell();}
}
