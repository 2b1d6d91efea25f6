/*
 * Collects optional font size, bold, italic, underline and colour settings through setters.
 * applyTo turns the settings that are present into one CSS body rule and adds it to a document's
 * style sheet. In HTML mode, InputField keeps one instance and calls applyTo after each change.
 */
package app.form;

import java.awt.Color;

import javax.swing.text.html.StyleSheet;

import app.text.DocumentStyle;
import v.bwb.LayoutDocument;

public class HtmlStyle implements DocumentStyle {
	/**
	 * Null means unset, and applyTo leaves it out of the rule; false flags are also left out.
	 */
	private Float fontSize;
	private Boolean bold, italic, underline;
	private Color color;

	public HtmlStyle() {
	}

	public void fontSize(Float fontSize) {
		this.fontSize = fontSize;
	}

	public void bold(Boolean bold) {
		this.bold = bold;
	}

	public void italic(Boolean italic) {
		this.italic = italic;
	}

	public void underline(Boolean underline) {
		this.underline = underline;
	}

	public void color(Color color) {
		this.color = color;
	}

	public void applyTo(LayoutDocument doc) {
		StyleSheet style = doc.getStyleSheet();
		StringBuffer rule = new StringBuffer();
		if (fontSize != null) {
			rule.append("font-size: ").append(fontSize).append("pt;");
		}
		if (bold != null && bold) {
			rule.append("font-weight: ").append("bold;");
		}
		if (italic != null && italic) {
			rule.append("font-style: ").append("italic;");
		}
		if (color != null) {
			rule.append("color: ");
			rule.append(toHex(color));
			rule.append(";");
		}
		if (underline != null && underline) {
			rule.append("text-decoration: ").append("underline;");
		}
		String rule1 = rule.toString();
		style.addRule("body {" + rule1 + "}");
	}

	/**
	 * Pads each channel to two hex digits and ignores alpha, e.g. red 5, green 200, blue 16 gives
	 * #05c810.
	 */
	private String toHex(Color color) {
		StringBuffer b = new StringBuffer(9);
		b.append('#');
		if (color.getRed() < 16) {
			b.append('0');
		}
		b.append(Integer.toHexString(color.getRed()));
		if (color.getGreen() < 16) {
			b.append('0');
		}
		b.append(Integer.toHexString(color.getGreen()));
		if (color.getBlue() < 16) {
			b.append('0');
		}
		b.append(Integer.toHexString(color.getBlue()));
		return b.toString();
	}
}
