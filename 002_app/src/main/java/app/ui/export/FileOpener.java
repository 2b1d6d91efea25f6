package app.ui.export;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;

import app.desktop.Desktop;
import app.dialog.DialogBuilder;
import app.box.Dialogs;

/**
 * After an image is written: tells where it went (ExportCompleteDialog) and opens the file or its
 * folder as the user picks.
 */
class FileOpener {

	private FileOpener() {
	}

	static void open(Component parent, String path) {
		ExportCompleteDialog dialog = new ExportCompleteDialog(path);
		DialogBuilder builder = DialogBuilder.create(parent, true);
		builder.setContent(dialog);
		builder.showDialog();
		act(parent, dialog.getMode(), path);
	}

	/** Opens the file (mode '0') or its folder (mode '1'); Finish ('2') does nothing more. */
	static void act(Component parent, byte mode, String path) {
		String target;
		if (mode == ExportCompleteDialog.CHAR_ZERO) target = path;
		else if (mode == ExportCompleteDialog.CHAR_ONE) target = new File(path).getAbsoluteFile().getParent();
		else return;
		try {
			Desktop.open(target);
		} catch (IOException e) {
			Dialogs.showError(parent, e.getMessage());
		}
	}

	static void copyPath(String path) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(path), null);
	}
}
