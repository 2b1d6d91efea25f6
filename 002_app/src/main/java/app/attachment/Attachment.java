package app.attachment;

import java.awt.Component;

import javax.swing.JComponent;

import app.workspace.OverlayHost;

/** Something attached to a view on one of its layers: put on a component and taken off again. */
public interface Attachment {

    /** Puts the attachment on the component; the component it shows there. */
    Component attachOverlay(JComponent component, OverlayHost host);

    void detachOverlay(JComponent component);

    boolean isEditable();

    boolean isSelectable();

    AttachmentLayer getLayer();
}
