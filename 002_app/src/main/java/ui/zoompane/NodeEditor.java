/*
 * Inline text field for renaming a box, styled from its host's zoom, font and colors and prefilled
 * with the nickname. A NodeEditorHandler binding calls commitText or cancelEditing, and both run
 * finishEditing, which detaches the binding and asks the host to hide the editor.
 */
package ui.zoompane;

import app.arrow.TextEditorBase;
import app.diagram.edit.EditCommand;
import app.diagram.edit.TextBinding;

public class NodeEditor extends TextEditorBase implements EditCommand {
    private boolean finished = false;
    private final TextBinding textHandler = new NodeEditorHandler(this, this);
    private final NodeEditorHost host;

    /**
     * The finished flag makes the detach and hide steps run only once, however many commits or
     * cancels arrive.
     */
    private void finishEditing() {
        if (!finished) {
            finished = true;
            textHandler.detach();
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

    /**
     * Editing ends before the nickname is written. Without rename permission, the typed text is
     * dropped.
     */
    void commitText() {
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

    public void editorChanged() {
        host.onEditorFinished(this);
    }

    public void focusEditor() {
        textHandler.update();
    }

}
