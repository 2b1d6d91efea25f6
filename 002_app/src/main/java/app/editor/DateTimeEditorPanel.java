package app.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;

import app.dialog.DialogBase;
import app.i18n.Messages;

/**
 * The spinner that DateEditorPanel and TimeEditorPanel show, in the pattern each gives; the
 * edited value is read with getDate once the dialog closes.
 */
class DateTimeEditorPanel extends DialogBase {

	private final SpinnerDateModel model;
	private final JSpinner spinner;

	DateTimeEditorPanel(Date date, String title, String pattern) {
		setDialogTitle(Messages.get(title));
		model = new SpinnerDateModel(date == null ? new Date() : date, null, null, Calendar.DAY_OF_MONTH);
		spinner = new JSpinner(model);
		spinner.setEditor(new JSpinner.DateEditor(spinner, pattern));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(10, 10, 10, 10));
		add(spinner, BorderLayout.CENTER);
	}

	public Date getDate() {
		return model.getDate();
	}

	@Override
	public Component getInitialFocusComponent() {
		return ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
	}
}
