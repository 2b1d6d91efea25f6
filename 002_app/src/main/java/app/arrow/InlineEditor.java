/*
 * Text field laid over a cause label to edit its name, styled from the host and bound through
 * InlineTextBinding so that commit and cancel reach commitEdit and cancelEdit. Both paths go
 * through finish, which detaches the binding and tells the host to hide the editor; a commit also
 * hands the text to the host when the host allows editing. editorChanged and updateZoom notify the
 * host so it can refit the editor.
 */
package app.arrow;

import app.diagram.edit.EditCommand;
import app.diagram.edit.TextBinding;

public class InlineEditor extends TextEditorBase
        implements EditCommand {

    InlineEditor self() {
        return this;
    }

    private boolean finished = false;
    /**
     * Created during field initialization, before the constructor assigns host, so createBinding
     * must not use host.
     */
    private final TextBinding binding = createBinding();

    private TextBinding createBinding() {
        TextBinding binding1 =
                new InlineTextBinding(this, this);
        binding1.setActive(true);
        return binding1;
    }

    private void finish() {
        // The flag keeps finish to one run even if both commit and cancel arrive.
        if (!finished) {
            finished = true;
            binding.detach();
            host.hideEditor();
        }
    }


    private final InlineEditorHost host;
    private final boolean forCreate;

    public InlineEditor(InlineEditorHost host,
                        boolean forCreate) {
        this.host = host;
        this.forCreate = forCreate;
        setupView();
        setText(this.host.getNickname());
    }

    private void setupView() {
        setOpaque(true);
        setZoom(host.getZoom());
        setFont(host.getLabelFont());
        setForeground(host.getForegroundColor());
        setBackground(host.getBackgroundColor());
        setPadding(0);
    }

    void commitEdit() {
        if (host.canEdit()) {
            // The editor is hidden before commitName writes the name; without edit rights the
            // typed text is dropped.
            finish();
            host.commitName(getText(), forCreate);
        } else {
            finish();
        }

    }

    void cancelEdit() {
        finish();
    }

    @Override
    public void editorChanged() {
        host.onEditorCommit(this);
    }

    public void release() {
        binding.update();
    }

    /** Takes the host's zoom again, after the diagram was zoomed, and has the host refit it. */
    public void updateZoom() {
        setZoom(host.getZoom());
        editorChanged();
    }
}
