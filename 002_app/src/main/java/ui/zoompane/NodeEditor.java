package ui.zoompane;

import app.edit.EditorComponent;
import app.edit.TextEditSupport;
import app.text.ScalableTextField;

public class NodeEditor extends ScalableTextField implements EditorComponent {
    /**
     * The flag makes finishEditing run once, so a later commit or cancel does not uninstall twice.
     */
    private boolean finished = false;
    private final TextEditSupport textHandler = new NodeEditorHandler(this, this);
    private final NodeEditorHost host;

    private void finishEditing() {
        if (!finished) {
            finished = true;
            textHandler.uninstall();
            host.hideEditor();
        }
    }

    public NodeEditor(NodeEditorHost host) {
        this.host = host;
        applyStyle();
        setText(this.host.getNickname());
    }

    private void applyStyle() {
        setOpaque(true);
        setZoom(host.getZoom());
        setFont(host.getLabelFont());
        setForeground(host.getTextColor());
        setBackground(host.getSelectedColor());
    }

    void commitText() {
        // Editing ends before the nickname is set, so the label is shown again; without rename
        // permission the text is discarded.
        if (host.isRenameAllowed()) {
            finishEditing();
            host.setNickname(getText());
        } else {
            finishEditing();
        }

    }

    void cancelEditing() {
        finishEditing();
    }

    public void onAction() {
        host.onEditorFinished(this);
    }

    public void focusEditor() {
        textHandler.activate();
    }

}
