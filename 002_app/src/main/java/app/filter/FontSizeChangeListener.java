/*
 * Copies the spinner's font size to the grid settings, the application preferences, the project's
 * grid options and the shared FontSizeModel, whose listeners then update the table and spinner.
 */
package app.filter;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.context.AppContext;
import app.diagram.GridContract;
import app.options.ProjectOptions;
import app.project.Project;

class FontSizeChangeListener implements ChangeListener {

	final JSpinner spinner;
	final GridContract settings;
	final Project context;
	final FontSizeModel fontSize;
	final FilterPanelBuilder builder;

	FontSizeChangeListener(FilterPanelBuilder filterPanelBuilder, JSpinner spn, GridContract s, Project pr, FontSizeModel fs) {
		this.builder = filterPanelBuilder;
		this.spinner = spn;
		this.settings = s;
		this.context = pr;
		this.fontSize = fs;
	}

	@Override
	public void stateChanged(ChangeEvent ce) {
		Integer newVal = (Integer)this.spinner.getValue();
		// Loop trace: the spinner is set to 14, the model is set to 14, and FontSizeSyncListener
		// finds the spinner already at 14, so it does not set it again.
		if (newVal != null) {
			this.settings.setFontSize(newVal.intValue());
			AppContext.getInstance().getPreferences().setGridFontSize(newVal.intValue());
			ProjectOptions.of(this.context).getGridOptions().setFontSize(newVal.intValue());
			this.fontSize.setFontSize(newVal.intValue());
		}
	}

}
