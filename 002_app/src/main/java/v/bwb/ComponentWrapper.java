package v.bwb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLEditorKit;

import app.text.DocumentStyle;
import app.util.Logger2;

/**
 * A text editor in a panel: an HTML pane (mode 0, the default), a one-line field (mode 1) or a
 * plain text area (mode 2), with the owner it edits for and the style of its document. Other
 * components (a toolbar) may be added around the editor. It keeps whether the text was edited
 * since it was last set.
 */
public class ComponentWrapper extends JPanel {

    public static final int FIELD = 1;
    public static final int HTML = 0;
    public static final int AREA = 2;

    private final Object owner;
    private final DocumentStyle style;
    private final JEditorPane pane = new JEditorPane();
    private final JTextField field = new JTextField();
    private final JTextArea area = new JTextArea();
    private final JScrollPane scroll = new JScrollPane();
    private int mode = HTML;
    private boolean scrollable = true;
    private boolean edited;
    private boolean setting;
    /** The text the editor was last given. */
    private String shownText;

    public ComponentWrapper(Object owner, DocumentStyle style) {
        super(new BorderLayout());
        this.owner = owner;
        this.style = style;
        HTMLEditorKit kit = new HTMLEditorKit() {
            @Override
            public Document createDefaultDocument() {
                LayoutDocument doc = new LayoutDocument(getStyleSheet());
                doc.setAsynchronousLoadPriority(-1);
                return doc;
            }
        };
        pane.setEditorKit(kit);
        pane.setDocument(kit.createDefaultDocument());
        applyStyle();
        DocumentListener changes = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { changed(); }
            public void removeUpdate(DocumentEvent e) { changed(); }
            public void changedUpdate(DocumentEvent e) { changed(); }
        };
        pane.getDocument().addDocumentListener(changes);
        field.getDocument().addDocumentListener(changes);
        area.getDocument().addDocumentListener(changes);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        initEditor();
    }

    private void changed() {
        if (!setting) {
            edited = true;
        }
    }

    private void applyStyle() {
        if (style != null && pane.getDocument() instanceof LayoutDocument) {
            style.applyTo((LayoutDocument) pane.getDocument());
        }
    }

    /** Places the editor of the current mode in the panel. */
    protected void initEditor() {
        remove(scroll);
        remove(field);
        remove(pane);
        remove(area);
        if (mode == FIELD) {
            add(field, BorderLayout.CENTER);
        } else {
            Component c = getEditor();
            if (scrollable) {
                scroll.setViewportView(c);
                add(scroll, BorderLayout.CENTER);
            } else {
                add(c, BorderLayout.CENTER);
            }
        }
        revalidate();
        repaint();
    }

    /** Lays the editor out anew (after its mode or scrolling changed); answers this panel. */
    public ComponentWrapper build() {
        initEditor();
        return this;
    }

    public Object getOwner() { return owner; }
    public DocumentStyle getStyle() { return style; }
    public DocumentStyle getDocumentStyle() { return style; }

    /** The panel other components are added to, around the editor. */
    public JPanel getContentPane() { return this; }

    public JTextComponent getEditor() {
        return mode == FIELD ? field : mode == AREA ? area : pane;
    }

    /** Focus is forwarded to the editor, as app.anim.TextFieldPanel forwards it to its text. */
    @Override
    public void requestFocus() {
        getEditor().requestFocus();
    }

    public JTextComponent getWrappedComponent() { return getEditor(); }
    public JTextComponent getTextComponent() { return getEditor(); }
    public boolean isHtmlMode() { return mode == HTML; }
    public LayoutDocument getHtmlDocument() { return getLayoutDocument(); }
    public JEditorPane getTextPane() { return pane; }
    public JEditorPane getPane() { return pane; }
    /** The editor of mode 0, the HTML pane (a multi-line input field listens to it). */
    public JEditorPane getFieldEditor() { return pane; }
    public JTextArea getTextArea() { return area; }
    public LayoutDocument getLayoutDocument() { return (LayoutDocument) pane.getDocument(); }

    public void setMode(int mode) {
        String text = getPlainText();
        this.mode = mode;
        setValueText(text);
        initEditor();
    }

    public void setEditorMode(int mode) { setMode(mode); }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        initEditor();
    }

    public void setEditable(boolean editable) {
        pane.setEditable(editable);
        field.setEditable(editable);
        area.setEditable(editable);
    }

    /** 0: no border around the editor; otherwise the text field's border. */
    public void setDecoration(int decoration) {
        Border b = decoration == 0 ? BorderFactory.createEmptyBorder() : UIManager.getBorder("TextField.border");
        setEditorBorder(b);
    }

    public void setEditorBorder(Border border) {
        scroll.setBorder(border);
        field.setBorder(border);
    }

    /** The text shown as tool tip while the editor is empty. */
    public void setHint(String hint) {
        getEditor().setToolTipText(hint);
    }

    public void setPlaceholder(String hint) {
        setHint(hint);
    }

    public void resetBackground() {
        Color bg = UIManager.getColor("TextField.background");
        pane.setBackground(bg);
        field.setBackground(bg);
        area.setBackground(bg);
    }

    // --- text

    /** Shows the HTML text; the text counts as not edited. */
    public void setHtml(String html) {
        setting = true;
        try {
            pane.setText(html == null ? "" : html);
            applyStyle();
        } finally {
            setting = false;
        }
        edited = false;
    }

    /** Shows the text in the editor of the current mode (as HTML in the HTML pane). */
    public void setValueText(String text) {
        shownText = text;
        setting = true;
        try {
            if (mode == FIELD) {
                field.setText(text);
            } else if (mode == AREA) {
                area.setText(text);
            } else {
                pane.setText(text == null ? "" : text);
                applyStyle();
            }
        } finally {
            setting = false;
        }
        edited = false;
    }

    public void setText(String text) { setValueText(text); }
    public void setDocumentContent(String text) { setValueText(text); }

    /** The HTML of the pane; trimmed, its white space at the ends left out. */
    public String getHtml(boolean trimmed) {
        StringWriter w = new StringWriter();
        try {
            pane.getEditorKit().write(w, pane.getDocument(), 0, pane.getDocument().getLength());
        } catch (IOException | BadLocationException e) {
            Logger2.error(e);
        }
        return trimmed ? w.toString().trim() : w.toString();
    }

    /** The text without markup. */
    public String getPlainText(boolean trimmed) {
        String t;
        if (mode == FIELD) {
            t = field.getText();
        } else if (mode == AREA) {
            t = area.getText();
        } else {
            Document d = pane.getDocument();
            try {
                t = d.getText(0, d.getLength());
            } catch (BadLocationException e) {
                t = "";
            }
        }
        return trimmed && t != null ? t.trim() : t;
    }

    public String getPlainText() { return getPlainText(false); }

    /** The text as the current mode keeps it: HTML in the pane, plain text otherwise. */
    public String getText(boolean trimmed) {
        return mode == HTML ? getHtml(trimmed) : getPlainText(trimmed);
    }

    public String getText() { return getText(false); }
    public String getDocumentContent() { return getText(false); }
    public String getValueText() { return getText(false); }

    public String getEditedText(boolean trimmed) { return getText(trimmed); }

    public boolean isEdited() { return edited; }

    /** The text the editor was last given, before any typing. */
    public String getEditorText() { return shownText; }

    public DocumentStyle getEditorStyle() { return style; }

    /** The editor's text now. */
    public String getValue() { return getText(false); }

    /**
     * Shows a value, as HTML when it is an HTML text, else as plain text; it counts as edited when
     * it differs from the text this wrapper was made with (its owner, when that is a text).
     */
    public void setValue(String value) {
        boolean isHtml = value != null && value.trim().toLowerCase().startsWith("<html");
        if ((mode == HTML) != isHtml) {
            mode = isHtml ? HTML : AREA;
            initEditor();
        }
        setValueText(value);
        edited = owner instanceof String && !owner.equals(value);
    }

    public boolean hasContent() {
        String t = getPlainText(true);
        return t != null && t.length() > 0;
    }
}
