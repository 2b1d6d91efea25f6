package app.activity;

public interface FolderModel {
	/**
	 * Called after the user chose the working revision.
	 */
	void useWorkingRevision();
	/**
	 * Called after the user chose the new revision.
	 */
	void useNewRevision();
	
	/**
	 * Called when the user postpones the choice or closes the dialog without choosing.
	 */
	void decideLater();
}
