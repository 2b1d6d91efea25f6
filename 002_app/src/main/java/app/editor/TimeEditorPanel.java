package app.editor;

import java.util.Date;

/**
 * Dialog content that edits a date with its time of day; a null date starts at now.
 */
public class TimeEditorPanel extends DateTimeEditorPanel {

	public TimeEditorPanel(Date date, String title) {
		super(date, title, "yyyy-MM-dd HH:mm:ss");
	}
}
