/*
 * Click handler for an artifact panel's instructions button: each action asks the controller's
 * view handler to show the instructions for the stored command and icon, passing that panel along.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.view.ViewCommand;

class ArtifactActionListener implements ActionListener {
    final ArtifactContext controller;
    final ViewCommand command;
    final CheckableIcon item;
    final ArtifactPanel panel;

    ArtifactActionListener(ArtifactPanel panel, ArtifactContext controller, ViewCommand command, CheckableIcon item) {
        this.panel = panel;
        this.controller = controller;
        this.command = command;
        this.item = item;
    }

    public void actionPerformed(ActionEvent e) {
        controller.viewHandler.showInstructions(command, item, panel);
    }
}
