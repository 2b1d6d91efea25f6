/*
 * Clickable label that opens an inline editor for a description and passes committed text to a
 * DescriptionListener. It can also highlight the part of its value that a search matcher finds.
 * The editor built in createEditor is kept in a field that highlight uses, so highlight needs
 * createEditor to have run first.
 */
package app.explorer;

import java.awt.Font;

import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

import app.browser.EditPopup;
import app.browser.InlineEditLabel;
import app.swingutil.InlineTextField;
import app.browser.ThumbnailTask;
import app.i18n.Messages;
import app.project.Project;
import app.search.MatchRange;
import app.search.TextMatcher;
import app.util.Logger2;

/**
 * Field for entering a description
 */
public class DescriptionField extends InlineEditLabel
{
	private static final String 
		PLACEHOLDER = "Click to enter Description";
	
	private final DescriptionListener 
		listener;
	private InlineTextField 
		editor;
	
	public DescriptionField(DescriptionListener listener) {
		super(3);
		this.listener = listener;
		setPlaceholder(Messages.get(PLACEHOLDER));
		setEditOnClick(true);
		Font f = getFont();
		setFont(f.deriveFont(FilePanel.getFontSize()));
	}

	@Override
	protected InlineTextField createEditor(EditPopup popup, Project popupMenu,
		ThumbnailTask painter) 
	{
		editor = new DescriptionEditor(this, painter);
		return editor;
	}

	@Override
	protected boolean onCommit(String text) {
		this.listener.onDescriptionChanged(text);
		// Every commit is reported as handled, whatever the listener does with the text.
		return true;
	}

	@Override
	protected void onEditCancelled() {
	}

	public void setDescriptionText(String text) {
		setValue(text, true);
	}

	public boolean highlight(TextMatcher match) {
		Highlighter highlighter = this.editor.getHighlighter();
		// Earlier highlights are removed first, so at most the current match stays marked, and a
		// miss leaves none.
		highlighter.removeAllHighlights();
		String text = getValue();
		boolean matches = match != null && match.matches(text);
		if (matches) {
			MatchRange range = match.findMatch(text);
			if (range != null) {
				try {
					highlighter.addHighlight(range.getStart(), range.getEnd(),
							MatchHighlightPainter.getInstance());
				} catch (BadLocationException e) {
					// An out-of-range match is only logged, and the method still returns true
					// because the text matched.
					Logger2.logException(e);
				}
			}
		}
		return matches;
	}
}
