/*
 * Label that shows a date in the configured display pattern, or N/A when the date is null, and
 * highlights the part of that text a search matcher finds.
 */
package app.explorer;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.context.AppContext;
import app.controls.HighlightLabel;
import app.search.MatchRange;
import app.search.TextMatcher;

public class DateLabel extends HighlightLabel
{
	private static final String
		NA_TEXT = "N/A";
	
	public boolean applyFilter(TextMatcher filter) {
		String val = getLabelText();
		boolean matches = filter != null && filter.matches(val);
		if (matches) {
			MatchRange range = filter.findMatch(val);
			setMatchRange(range);
			repaint();
		} else {
			// A null matcher or a miss clears any earlier highlight.
			setMatchRange( (MatchRange) null);
		}
		return matches;
	}
	
	public DateLabel() {
		Font f = getFont();
		setFont(f.deriveFont(FilePanel.getFontSize()));
	}
	
	public void setDate(Date date) {
		String txt = date != null ? createDateFormat().format(date) : NA_TEXT;
		setLabelText(txt);
	}
	
	private static DateFormat createDateFormat() {
		// A new formatter is built on each call, so setDate always uses the pattern configured at
		// that moment.
		return new SimpleDateFormat(AppContext.getInstance().getDisplaySettings().getDateFormatPattern());
	}
}
