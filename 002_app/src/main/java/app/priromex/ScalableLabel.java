/*
 * A JLabel whose font is its unscaled base font scaled by a LabelScaler, and whose preferred width
 * gets a small allowance for each character.
 */
package app.priromex;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

import app.util.UiScale;

public class ScalableLabel extends JLabel implements Scalable {
	
	final ScaleHelper<ScalableLabel> scaler = new LabelScaler(this, this);
	/**
	 * Runs after the JLabel constructor, so getFont() returns the look-and-feel label font.
	 */
	final Font baseFont = UiScale.getInstance().toBaseFont(getFont());

	public ScalableLabel() {
		setFont(scaler.scaleFont(baseFont));
	}
	
	public ScalableLabel(String text) {
		super(text);
		setFont(scaler.scaleFont(baseFont));
	}

	public final void setScale(double scale) {
		scaler.setScale(scale);
	}

	public final double getScale() {
		return scaler.getScale();
	}

    public Dimension getPreferredSize() {
    	// A 12 point font and 10 characters add round(1.8) = 2 pixels.
    	int addWidth = (int)Math.round(getFont().getSize2D() * getText().length() * .015);
        Dimension pref = super.getPreferredSize();
        pref.width += addWidth;
        return pref;
    }

}
