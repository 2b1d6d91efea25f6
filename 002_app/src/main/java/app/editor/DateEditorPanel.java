package app.editor;

import java.util.Date;

/**
 * Dialog content that edits a date (day, month and year); a null date starts at today.
 */
public class DateEditorPanel extends DateTimeEditorPanel {

	public DateEditorPanel(Date date, String title) {
		super(date, title, "yyyy-MM-dd");
	}
}
