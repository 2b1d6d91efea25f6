package app.chooser;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import app.util.Logger2;

/**
 * Reads the text on the system clipboard when run: Edit > Jump to Element... starts its search with
 * it. The result is null where the clipboard holds no text, or more than one short line.
 */
class ResultProbe implements Runnable {

    /** Longer text is no element name. */
    static final int MAX_LENGTH = 100;

    private String result;

    public void run() {
        result = null;
        try {
            Transferable content = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            if (content != null && content.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                String text = ((String) content.getTransferData(DataFlavor.stringFlavor)).trim();
                if (!text.isEmpty() && text.length() <= MAX_LENGTH && text.indexOf('\n') < 0) {
                    result = text;
                }
            }
        } catch (Exception e) {
            // the clipboard is held by another program or gone: nothing to start the search with
            Logger2.warn(e);
        }
    }

    String getResult() {
        return result;
    }
}
