/*
 * Disables the wizard's OK and Cancel buttons while the mode is EditingBor, and enables them again
 * for every other mode.
 */
package app.transform;

class EditModeListener implements ModeListener {

	final TransformWizard wizard;

	EditModeListener(TransformWizard wizard) {
		this.wizard = wizard;
	}

	public void onMode(EditMode mode) {

		switch (mode) {

		case EditingBor:
			wizard.getOkButton().setEnabled(false);
			wizard.getCancelButton().setEnabled(false);
			break;

		default:
			wizard.getOkButton().setEnabled(true);
			wizard.getCancelButton().setEnabled(true);
			break;
		}
	}
}
