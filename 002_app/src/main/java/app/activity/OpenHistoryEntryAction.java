package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.workitem.transit.ArchiveElement;

class OpenHistoryEntryAction implements ActionListener {

    final ShowHistoryMenuAction menuAction;
    final ArchiveElement entry;

    OpenHistoryEntryAction(ShowHistoryMenuAction menuAction, ArchiveElement entry) {
        this.menuAction = menuAction;
        this.entry = entry;
    }

    public void actionPerformed(ActionEvent ev) {
        // The dialog is owned by the history panel's root window; each item keeps the archive
        // entry fixed when the menu was built.
        Component owner = SwingUtilities.getRoot(menuAction.panel.historyPanel);
        HistoryDialog.show(owner,
                menuAction.panel.getElement(), entry, entry.getModelRepository().getProject());
    }
}
