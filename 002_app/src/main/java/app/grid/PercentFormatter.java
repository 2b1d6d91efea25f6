/*
 * Number formatter for the column-width spinners that adds a missing % before parsing, so typed 25
 * is read like 25%, which a percent format parses as 0.25.
 */
package app.grid;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

/**
 * Percent formatter which accepts input without the trailing '%'
 */
class PercentFormatter extends NumberFormatter {
	PercentFormatter(ColumnWidthDialog owner, NumberFormat f) {
		super(f);
		this.owner = owner;
	}
	
	final ColumnWidthDialog owner;

	@Override
	public Object stringToValue(String text) throws ParseException {
	  if (! text.endsWith("%")) text += "%"; 
	  return super.stringToValue(text);
	}
}
