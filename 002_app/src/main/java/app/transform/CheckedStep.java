package app.transform;

import java.awt.Component;

import app.dialog.AbstractDialog;

/**
 * Dialog that hosts a <code>BaggageDialog</code> with its check box selected.
 */
class CheckedStep extends AbstractDialog {

	/**
	 * This field has no initializer, because one would run after the super call and overwrite the
	 * page set in init.
	 */
	private BaggageDialog page;

	public CheckedStep(BaggageDialog page) {
		super(null, null, container, new Object[] { page });
	}

	@Override
	protected void init(Object[] params) {
		super.init(params);
		page = (BaggageDialog) params[0];
		page.getFilterToggleButton().setSelected(true);
		page.setFilterBarVisible(true);

	}

	@Override
	public Component createHeader() {
		return null;
	}

	@Override
	public Component createContent() {
		return page;
	}

	@Override
	protected void onOk() {
		super.onOk();
		// Result OK marks acceptance, and onCancel sets CANCEL.
		setResult(OK);
		page.forceRefresh();
		closeDialog();
	}

	@Override
	protected void onCancel() {
		super.onCancel();
		setResult(CANCEL);
		closeDialog();
	}

}
