/*
 * Label in the explorer's font size whose tooltip shows the full text only while the text is cut
 * off. It also highlights the part of the text a search matcher finds.
 */
package app.explorer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import app.controls.HighlightLabel;
import app.search.MatchRange;
import app.search.TextMatcher;

public class TruncatedLabel extends HighlightLabel
{
	public TruncatedLabel() {
		Font f = getFont();
		setFont(f.deriveFont(FilePanel.getFontSize()));
		// A non-null tooltip registers the label with Swing's tooltip manager, so
		// getToolTipText(MouseEvent) gets asked.
		setToolTipText("");
	}

	public String getToolTipText(MouseEvent event) {
		String txt = null;
		int w = getWidth();
		Dimension d = getPreferredSize();
		// A width below the preferred width means the text is cut off; otherwise null is returned
		// and no tooltip shows.
		if (w < d.width) {
			txt = getLabelText();
		}
		return txt;
	}
	
	public boolean applyHighlight(TextMatcher filter) {
		String val = getLabelText();
		boolean matches = filter != null && filter.matches(val);
		if (matches) {
			MatchRange range = filter.findMatch(val);
			setMatchRange(range);
			repaint();
		} else {
			setMatchRange( (MatchRange) null);
		}
		return matches;
	}
}
