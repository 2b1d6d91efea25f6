/*
 * Action listener that refreshes the model of an action group each time it fires; populate
 * attaches one such listener to every column check box.
 */
package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contextmenu.ActionGroup;

class CreateModelActionListener implements ActionListener {
    final ActionGroup source;
    final PropertyPanelManager panel;

    CreateModelActionListener(final PropertyPanelManager panel, final ActionGroup source) {
        this.panel = panel;
        this.source = source;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        // Only the group's model is refreshed; the event itself is not read.
        this.source.getModel().refresh();
    }
}
