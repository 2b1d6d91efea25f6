/*
 * Calls redo on the ApplicationContext given at construction each time the action fires. The
 * stored ProjectContext is not read.
 */
package app.chooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.context.ApplicationContext;

/**
 * Redo button has been clicked.
 *
 */
class SecondaryActionListener implements ActionListener {

    final ApplicationContext panel;

    final ProjectContext context;

    SecondaryActionListener(ProjectContext context, ApplicationContext panel) {
        super();

        // properties
        this.context = context;
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.redo();
    }

}
