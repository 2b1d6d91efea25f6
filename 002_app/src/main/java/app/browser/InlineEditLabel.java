package app.browser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import app.project.Project;
import app.swingutil.InlineTextField;

/**
 * A text shown as a label that becomes an editor in place: a click (where edit on click is set)
 * starts editing, Enter or leaving the field commits, Escape cancels. An empty value shows the
 * placeholder.
 */
public abstract class InlineEditLabel extends JPanel {
    private final int rows;
    private final InlineTextField editor;
    private String value = "";
    private String placeholder = "";
    private boolean editOnClick;

    /** rows: the lines of text the label asks room for. */
    protected InlineEditLabel(int rows) {
        super(new BorderLayout());
        this.rows = rows;
        setOpaque(false);
        EditPopup popup = new EditPopup();
        editor = createEditor(popup, null, new ThumbnailTask());
        popup.attach(editor);
        add(editor, BorderLayout.CENTER);
        editor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (editOnClick && !editor.isEditable() && isEnabled()) {
                    startEdit();
                }
            }
        });
        editor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    commit();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    cancel();
                }
            }
        });
        editor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (editor.isEditable()) {
                    commit();
                }
            }
        });
    }

    /** The editor the label shows its text in; project is the project it edits for, null where none. */
    protected abstract InlineTextField createEditor(EditPopup popup, Project project, ThumbnailTask painter);

    /** Told the edited text; false refuses it and keeps the old value. */
    protected abstract boolean onCommit(String text);

    protected abstract void onEditCancelled();

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder == null ? "" : placeholder;
        repaint();
    }

    public void setEditOnClick(boolean editOnClick) {
        this.editOnClick = editOnClick;
    }

    public String getValue() {
        return value;
    }

    /** Sets the value; with replaceEditor the editor shows it at once, even while editing. */
    public void setValue(String text, boolean replaceEditor) {
        value = text == null ? "" : text;
        if (replaceEditor || !editor.isEditable()) {
            editor.setText(value);
        }
    }

    /** The hint shown over the empty value: the placeholder, or nothing while there is a value. */
    public String getDisplayText() {
        return value.isEmpty() ? placeholder : "";
    }

    public void startEdit() {
        editor.setEditable(true);
        editor.requestFocusInWindow();
        editor.selectAll();
    }

    public void commit() {
        String text = editor.getText();
        editor.setEditable(false);
        if (onCommit(text)) {
            value = text;
        } else {
            editor.setText(value);
        }
    }

    public void cancel() {
        editor.setEditable(false);
        editor.setText(value);
        onEditCancelled();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width, Math.max(d.height, rows * editor.getFontMetrics(editor.getFont()).getHeight()));
    }

    @Override
    public void setFont(java.awt.Font font) {
        super.setFont(font);
        if (editor != null) {
            editor.setFont(font);
        }
    }
}
