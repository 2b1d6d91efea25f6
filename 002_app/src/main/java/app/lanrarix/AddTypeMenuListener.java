/*
 * Shows a popup of the model types that the owner dialog offers but whose list does not yet
 * contain them, or an info message when there are none. Each popup item carries an
 * AddTypeItemListener for its type, so a click adds that type to the list.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.box.Dialogs;
import app.i18n.Messages;
import app.project.IconRegistry;
import app.selection.ModelTypeEntry;

/**
 * AddTypeMenuListener
 * 
 */

class AddTypeMenuListener implements ActionListener {

    final ArtifactConfigDialog owner;


    /**
     * Constructor for <code>AddTypeMenuListener</code>.
     */
    AddTypeMenuListener(ArtifactConfigDialog owner) {
        this.owner = owner;
    }


    public void actionPerformed(ActionEvent e) {
        this.showAddMenu();
    }


    private void showAddMenu() {
        // Get all unselected types
        ModelTypeEntry[] types = this.owner.getAvailableModelTypes();
        // Filled in the order of getAvailableModelTypes, which is also the order of the popup
        // items.
        Collection unsel = new ArrayList();
        for (ModelTypeEntry type : types) {
            if (!this.owner.modelTypeModel.contains(type)) {
                unsel.add(type);
            }
        }

        // Show menu
        if (unsel.isEmpty()) {
            // This message appears only when every available type is already in the list,
            // including when getAvailableModelTypes returns an empty array.
            Dialogs.showInfo(this.owner, Messages.get("All supported model types are selected."));
        } else {
            // Prepare icons
            IconRegistry ir = IconRegistry.getInstance();

            // Create menu items popup
            JPopupMenu pop = new JPopupMenu();
            for (Iterator it = unsel.iterator(); it.hasNext();) {
                ModelTypeEntry type = (ModelTypeEntry)it.next();
                String label = type.displayName;
                // Each item's icon is looked up by the type's typeName, while its text is the
                // displayName.
                JMenuItem item = new JMenuItem(label, ir.getIcon(type.typeName));
                item.addActionListener(new AddTypeItemListener(this, type));
                pop.add(item);
            }

            // Show popup above the "Add" button
            pop.show(this.owner.addModelTypeButton, 0, -pop.getPreferredSize().height);
        }
    }

}
