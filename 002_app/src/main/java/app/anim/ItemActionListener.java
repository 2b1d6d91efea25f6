/*
 * Click handler for a text field panel's instructions button: each action asks the controller's
 * view handler to show the instructions for the stored command and icon, passing that field along.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.view.ViewCommand;

class ItemActionListener implements ActionListener {
    final ArtifactContext controller;
    final ViewCommand command;
    final CheckableIcon item;
    final TextFieldPanel field;

    ItemActionListener(TextFieldPanel field, ArtifactContext controller, ViewCommand command, CheckableIcon item) {
        this.field = field;
        this.controller = controller;
        this.command = command;
        this.item = item;
    }

    public void actionPerformed(ActionEvent e) {
        controller.viewHandler.showInstructions(command, item, field);
    }
}
