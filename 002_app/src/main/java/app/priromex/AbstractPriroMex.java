/*
 * Gives access to one shape legend's style (display name, fill, line and text colours, stroke) for
 * a project, and writes a chosen style back onto that legend. Getters that take a labelName look
 * the style up in the project through StyleResolver, while the getDefault* getters read it from
 * the held legend through LegendDialog. Subclasses supply the label, description, editability,
 * refresh and the factory that creates a legend. The held legend starts as null: setPriroMex sets
 * it, or applyStyle creates it the first time it is called.
 */
package app.priromex;

import java.awt.BasicStroke;
import java.awt.Color;

import app.viewpoint.ElementType;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.PriroMexModel;

abstract class AbstractPriroMex {
	private final app.project.Project diagram;
	/**
	 * Null until setPriroMex runs or applyStyle creates a legend; getLegendName and getDisplayName
	 * each have a fallback for null.
	 */
	private PriroMexModel priroMex;

	public AbstractPriroMex(app.project.Project diagram) {
		this.diagram = diagram;
	}

	protected app.project.Project getDiagram() {
		return diagram;
	}

	public abstract String getLabel();

	public abstract String getDescription();

	protected abstract boolean isEditable();

	protected abstract void refresh();

	protected abstract PriroMexModel createLegend(app.project.Project diagram2, String actionCommand, String label);

	public void setPriroMex(PriroMexModel priroMex) {
		this.priroMex = priroMex;
	}

	public PriroMexModel getPriroMex() {
		return priroMex;
	}

	public String getLegendName() {
		PriroMexModel legend = getPriroMex();
		return legend != null ? legend.getName() : null;
	}

	/**
	 * Translates a shape legend name into a localized display string.
	 * <p>
	 * Resolves the name to a registered key, falling back to the name itself, then
	 * looks up the display string from {@link app.project.IconRegistry}.
	 *
	 * @param labelName the name of the shape legend
	 * @return the display string for the resolved key
	 */
	public String translate(String labelName) {
		// If the registry cannot resolve the name, the name itself becomes the key, so an
		// unregistered "X" looks up the label for "X".
		String key = LegendTypeRegistry.getInstance().resolveName(labelName);
		if (key == null) {
			key = labelName;
		}
		return app.project.IconRegistry.getInstance().getLabel(key);
	}

	public Color getFillColor(String labelName) {
		return app.style.StyleResolver.fillStyle(diagram, labelName, true).color();
	}

	public Color getLineColor(String labelName) {
		return app.style.StyleResolver.lineStyle(diagram, labelName, true).lineColor();
	}

	public Color getTextColor(String labelName) {
		return app.style.StyleResolver.strokeStyle(diagram, labelName, true).textColor();
	}

	public BasicStroke getStroke(String labelName) {
		app.stroke.StrokeStyle strokeStyle = app.style.StyleResolver.strokeStyle(diagram, labelName, true);
		boolean hidden = strokeStyle.isHidden();
		float[] dash = strokeStyle.getDashes();
		// A zero-length dash array is turned into null, so the stroke factory gets either real
		// dashes or null.
		if (dash != null && dash.length == 0) {
			dash = null;
		}
		// A hidden style gives null instead of a stroke, so callers must accept a null result.
		return hidden ? null : app.viewpoint.StrokeFactory.createDashedStroke(strokeStyle.getWidth(), dash);
	}

	public String getDisplayName() {
		PriroMexModel legend = getPriroMex();
		if (legend != null) {
			return legend.getNickname();
		}
		// With no legend there is no nickname, so the localized generic title is returned.
		return app.i18n.Messages.getMessage("Shape Legend");
	}

	// The legend's own colours as LegendGraphics2D draws them: background the fill, line the line,
	// foreground the text.
	public Color getDefaultFillColor() {
		return LegendDialog.backgroundColor(getPriroMex(), diagram);
	}

	public Color getDefaultLineColor() {
		return LegendDialog.lineColor(getPriroMex(), diagram);
	}

	public Color getDefaultTextColor() {
		return LegendDialog.foregroundColor(getPriroMex(), diagram);
	}

	public BasicStroke getDefaultStroke() {
		return LegendDialog.lineStroke(getPriroMex(), diagram);
	}

	/**
	 * Stores the given style on the held legend by wrapping it in an ElementType and saving that
	 * to the project. If no legend is held yet, one is created from the action command and label
	 * first.
	 */
	public void applyStyle(String actionCommand, String label, Color fillColor, Color lineColor, Color textColor,
			BasicStroke stroke) {
		PriroMexModel legend = getPriroMex();
		if (legend == null) {
			legend = createLegend(diagram, actionCommand, label);
			setPriroMex(legend);
		}
		// createLegend may return null; then nothing is saved and the held legend stays null.
		if (legend != null) {
			ElementType elementType = new ElementType(legend);
			elementType.setName(label);
			// The label becomes the full name only when there is none yet, so an existing full
			// name is kept.
			if (elementType.getFullName() == null) {
				elementType.setFullName(label);
			}
			elementType.setFillColor(fillColor);
			elementType.setOutlineColor(lineColor);
			elementType.setFontColor(textColor);
			elementType.setBorderStroke(stroke);
			elementType.saveTo(diagram);
		}
	}
}
