package v.docexport;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.files.FileContext;
import app.util.Logger2;

/**
 * The text of the chosen template XML, under a titled border. It tells its listener when the text
 * departs from what the file holds, comes back to it, or is saved (commit).
 */
class TemplateEditor extends JPanel implements DocumentListener {

    private final TitledBorder border;
    final JTextArea text = new JTextArea();
    private final EditStateListener listener;
    private FileContext file;
    private String saved = "";
    private boolean modified;
    private boolean loading;

    TemplateEditor(String title, EditStateListener listener) {
        super(new BorderLayout());
        this.listener = listener;
        border = BorderFactory.createTitledBorder(title);
        setBorder(border);
        text.setEnabled(false);
        text.getDocument().addDocumentListener(this);
        add(new JScrollPane(text), BorderLayout.CENTER);
    }

    void setTitle(String title) {
        border.setTitle(title);
        repaint();
    }

    void focusEditor() {
        text.requestFocusInWindow();
    }

    FileContext getFileContext() {
        return file;
    }

    /** Shows the file's text (none for no file); unsaved changes of the file shown before are dropped. */
    void load(FileContext file) {
        this.file = file;
        String content = "";
        try {
            content = file == null ? "" : file.read();
        } catch (IOException e) {
            Logger2.logException(e);
        }
        loading = true;
        try {
            saved = content;
            text.setText(content);
            text.setCaretPosition(0);
        } finally {
            loading = false;
        }
        text.setEnabled(file != null);
        if (modified) {
            modified = false;
            listener.onReverted();
        }
    }

    /** Writes the text to the file and tells the listener it is saved. */
    void commit() {
        if (file == null) {
            return;
        }
        try {
            file.write(text.getText());
            saved = text.getText();
            modified = false;
            listener.onSaved();
        } catch (IOException e) {
            Logger2.logException(e);
        }
    }

    private void changed() {
        if (loading) {
            return;
        }
        boolean now = !text.getText().equals(saved);
        if (now != modified) {
            modified = now;
            if (now) {
                listener.onModified();
            } else {
                listener.onReverted();
            }
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    public void changedUpdate(DocumentEvent e) {
        changed();
    }
}
