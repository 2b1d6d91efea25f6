/*
 * Plain holder for a ColorField's two colours, either of which may be null. Its setters only store
 * the value, so code that changes the model directly must repaint the field itself.
 */
package app.color;

import java.awt.Color;

/** The two colours a ColorField shows and edits. */
public class ColorFieldModel {
	private Color primaryColor;
	private Color secondaryColor;

	public ColorFieldModel(Color primaryColor, Color secondaryColor) {
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
	}

	public Color getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(Color color) {
		primaryColor = color;
	}

	public Color getSecondaryColor() {
		return secondaryColor;
	}

	public void setSecondaryColor(Color color) {
		secondaryColor = color;
	}
}
