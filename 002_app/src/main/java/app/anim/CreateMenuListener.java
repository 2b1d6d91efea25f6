/*
 * Action listener that builds a fresh popup menu on each trigger, with a Rich Text entry and a
 * Diagram entry, and shows it under the component that fired the event. Each entry's listener
 * holds this object and reaches the owning ArtifactGroupPanel through it.
 */
package app.anim;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.diagramicons.DiagramIcon;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.svg.RichTextIcon;

class CreateMenuListener implements ActionListener {
    final ArtifactGroupPanel owner;

    CreateMenuListener(final ArtifactGroupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e) {
        final JPopupMenu contextMenu = new JPopupMenu();

        final JMenuItem createHtmlTextEntry =
                new JMenuItem(Messages.translate("Rich Text"), SvgIconUtils.wrapDefault(new RichTextIcon()));
        createHtmlTextEntry.addActionListener(new RichTextItemListener(this));
        contextMenu.add(createHtmlTextEntry);

        final JMenuItem createDiagramEntry =
                new JMenuItem(Messages.translate("Diagram"), SvgIconUtils.wrapDefault(new DiagramIcon()));
        createDiagramEntry.addActionListener(new DiagramItemListener(this));
        contextMenu.add(createDiagramEntry);

        // The event source is cast to Component, so this listener belongs only on components; a y
        // offset equal to the source's height places the menu just below it.
        final Component component = (Component) e.getSource();
        contextMenu.show(component, 0, component.getHeight());
    }
}
