/*
 * Per-tile mouse handling plus the three tile actions. Presses, drags and moves are re-dispatched
 * to the tile's parent container in its coordinates, while releases drive selection: a single
 * click toggles the tile in the shared selection model and a double click selects and opens it. A
 * popup trigger on press or release selects the tile and shows a menu whose entries call back into
 * openDeliverable, renameDeliverable and deleteDeliverable here; the key listener reaches the same
 * methods by finding this listener among the tile's mouse listeners.
 */
package app.export;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.icon.SvgIconUtils;
import app.images.ObsoleteIcon;
import app.box.Dialogs;
import app.i18n.Messages;
import app.project.Project;
import app.workitem.transit.ArtifactDocument;
import app.diagram.DeliverableDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.archive.ModelDeleter;

class DeliverableMouseListener extends MouseAdapter {
    final DeliverableItem item;

    /**
     * Whether the last press or release showed the popup; set on both because which event is the
     * popup trigger differs between platforms.
     */
    private boolean popupHandled;

    final DeliverableNavigator navigator;

    public DeliverableMouseListener(DeliverableNavigator navigator, DeliverableItem deliverableItem) {
        this.navigator = navigator;
        this.item = deliverableItem;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        popupHandled = showPopupMenu(e);
        if (!popupHandled) {
            // Non-popup presses go on to the container, converted into its coordinate space, so it
            // sees presses on tiles as its own.
            MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item.getParent());
            item.getParent().dispatchEvent(forwardedEvent);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        popupHandled = showPopupMenu(e);
        if (!popupHandled) {
            // The first click of a double click has already toggled the selection on its release;
            // the second release, with count 2, selects again and opens, so the tile ends up
            // selected whatever the first click did.
            if (e.getClickCount() >= 2) {
                navigator.selection.select(item);
                openDeliverable();
            } else {
                // Clicking the selected tile clears the selection and any other tile becomes
                // selected; focus goes to the tile either way so arrow and type-ahead keys work.
                if (navigator.selection.getSelected() == item) {
                    navigator.selection.select((DeliverableItem) null);
                } else {
                    navigator.selection.select(item);
                }
                item.requestFocus();
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        super.mouseDragged(e);
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item.getParent());
        item.getParent().dispatchEvent(forwardedEvent);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        super.mouseMoved(e);
        MouseEvent forwardedEvent = SwingUtilities.convertMouseEvent(e.getComponent(), e, item.getParent());
        item.getParent().dispatchEvent(forwardedEvent);
    }

    private boolean showPopupMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return false;
        }
        // The tile is selected before the menu opens so the selection shows which deliverable the
        // menu acts on.
        navigator.selection.select(item);
        JPopupMenu popupMenu = new JPopupMenu();
        JMenuItem openItem = new JMenuItem(Messages.get("Open"), SvgIconUtils.getScaledIcon18());
        openItem.addActionListener(new OpenMenuListener(this));
        popupMenu.add(openItem);
        JMenuItem renameItem = new JMenuItem(Messages.get("Rename"), SvgIconUtils.getScaledIcon18());
        renameItem.addActionListener(new RenameMenuListener(this));
        popupMenu.add(renameItem);
        popupMenu.addSeparator();
        JMenuItem deleteItem = new JMenuItem(Messages.get("Delete"), SvgIconUtils.wrapDefault(new ObsoleteIcon()));
        deleteItem.addActionListener(new DeleteMenuListener(this));
        popupMenu.add(deleteItem);
        popupMenu.addSeparator();
        JMenuItem selectDrawerItem = new JMenuItem(Messages.get("Select Drawer"), SvgIconUtils.getScaledIcon18());
        selectDrawerItem.addActionListener(new SelectDrawerMenuListener(this));
        popupMenu.add(selectDrawerItem);
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
        return true;
    }

    /**
     * Looks up the diagram recorded by id; if there is none or it is not a DeliverableDiagram, a
     * new one is created with the deliverable's name and nickname and its id is stored on the
     * deliverable, so later opens find it. The diagram is then marked attached and passed to the
     * project's diagram set.
     */
    final void openDeliverable() {
        ArtifactDocument deliverable = item.getDeliverable();
        Project project = deliverable.getModelRepository().getProject();

        DiagramHolder diagramSet = project.getDiagramSet();
        String diagramId = deliverable.getDiagramId();
        Diagram diagram = diagramId == null ? null : diagramSet.findDiagram(diagramId);
        if (diagram == null || !(diagram instanceof DeliverableDiagram)) {
            diagram = DeliverableDiagram.createDiagram(project, false);
            diagram.setName(deliverable.getName());
            diagram.setNickname(deliverable.getNickname());
            deliverable.setDiagramId(diagram.getId());
        }
        DeliverableDiagram deliverableDiagram = (DeliverableDiagram) diagram;
        if (!deliverableDiagram.isAttached()) {
            deliverableDiagram.setAttached(true);
        }
        diagramSet.addDiagram(deliverableDiagram);
    }

    final void renameDeliverable() {
        ArtifactDocument deliverable = item.getDeliverable();
        String nickname = deliverable.getNickname();
        String newNickname = Dialogs.showInputDialog(item, Messages.get("Input the name."), nickname);
        // A null dialog result ends the rename with nothing changed.
        if (newNickname == null) {
            return;
        }
        deliverable.setNickname(newNickname);
        // The linked diagram, when there is one, takes the same nickname as the deliverable.
        String diagramId = deliverable.getDiagramId();
        Diagram diagram = diagramId == null ? null : deliverable.getModelRepository().getDiagramHolder().findDiagram(diagramId);
        if (!(diagram == null)) {
            diagram.setNickname(newNickname);
        }
        // updateLabel recomputes the preferred height for the new text; revalidate lets the wrap
        // layout reflow the row.
        item.updateLabel();
        item.revalidate();
    }

    final void deleteDeliverable() {
        int choice = Dialogs.showConfirmDialog(item, Messages.get("Are you sure you want to delete the deliverable?"), Messages.get("Delete Deliverable"), JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            // Selection is cleared before deletion so nothing selected refers to a tile that is
            // about to go; refresh then rebuilds all tiles from the collection.
            navigator.selection.select((DeliverableItem) null);
            ArtifactDocument deliverable = item.getDeliverable();
            String diagramId = deliverable.getDiagramId();
            Diagram diagram = diagramId == null ? null : deliverable.getModelRepository().getDiagramHolder().findDiagram(diagramId);
            if (!(diagram == null)) {
                // The linked diagram is deleted first, then the deliverable itself.
                ModelDeleter.deleteSilently(diagram);
            }
            ModelDeleter.deleteSilently(deliverable);
            navigator.panel.refresh();
        }
    }
}
