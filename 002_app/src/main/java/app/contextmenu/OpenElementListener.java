/*
 * Opens the storage item chosen when the menu was built, in the workspace obtained from
 * RevisionServiceLocator, wrapping it as a document reference at click time.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.storage.StorageItem;
import app.revision.RevisionServiceLocator;
import app.workitem.DocumentReference;

class OpenElementListener implements ActionListener {
    final StorageItem element;
    final ElementMenuBuilder menuBuilder;

    OpenElementListener(ElementMenuBuilder menuBuilder, StorageItem element) {
        this.menuBuilder = menuBuilder;
        this.element = element;
    }

    public void actionPerformed(ActionEvent e) {
        RevisionServiceLocator.getInstance().getWorkspace().open(DocumentReference.of(element));
    }
}
