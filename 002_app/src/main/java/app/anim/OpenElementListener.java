/*
 * Click handler for a panel that shows an existing diagram: each click asks that diagram's handler
 * to open the same diagram.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagram.Diagram;

class OpenElementListener implements ActionListener {
    final Diagram element;
    final DiagramElementPanel panel;

    OpenElementListener(final DiagramElementPanel panel, final Diagram element) {
        this.panel = panel;
        this.element = element;
    }

    public void actionPerformed(final ActionEvent e) {
        this.element.getHandler().open(this.element);
    }
}
