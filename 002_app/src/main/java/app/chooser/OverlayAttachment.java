/*
 * An attachment on the overlay layer that is selectable but not editable, holding a diagram, a
 * parent component and a project. attachOverlay creates one overlay panel on first use, adds it to
 * the given component and returns it. detachOverlay disposes and removes that panel, so a later
 * attach builds a fresh one. selectParent asks the revision service to select the parent
 * component.
 */
package app.chooser;

import java.awt.Component;

import javax.swing.JComponent;

import app.attachment.Attachment;
import app.attachment.AttachmentLayer;
import app.workitem.transit.DiagramElement;
import app.overlay.OverlayOwner;
import app.overlay.OverlayPanel;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.workspace.OverlayHost;

public class OverlayAttachment implements Attachment, OverlayOwner {
    private final DiagramElement diagram;
    private final Component parent;
    private final Project project;

    public OverlayAttachment(DiagramElement diagram, Component parent, Project project) {
        this.diagram = diagram;
        this.parent = parent;
        this.project = project;
    }

    private OverlayPanel overlay = null;

    /**
     * Repeat calls return the existing panel without adding it to the component passed this time.
     */
    public Component attachOverlay(JComponent component, OverlayHost diagram) {
        ensureOverlay(component);
        return overlay;
    }

    /**
     * Revalidate and repaint follow the add so the new panel is laid out and drawn right away.
     */
    private void ensureOverlay(JComponent component) {
        if (null == this.overlay) {
            this.overlay = new OverlayPanel(this);
            component.add(this.overlay);
            component.revalidate();
            component.repaint();
        }
    }

    public void detachOverlay(JComponent component) {
        // Does nothing if no panel is attached. Otherwise the panel is disposed before it is
        // removed from the component.
        if (null != this.overlay) {
            overlay.dispose();
            component.remove(this.overlay);
            component.repaint();
            this.overlay = null;
        }
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }

    public AttachmentLayer getLayer() {
        return AttachmentLayer.OVERLAY;
    }

    public void selectParent() {
        RevisionServiceLocator.getInstance().getService().select(parent, true);
    }

    public DiagramElement getDiagram() {
        return diagram;
    }

    public Project getProject() {
        return this.project;
    }
}
