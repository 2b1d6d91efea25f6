/*
 * On any mouse press on the diagram pane, this moves keyboard focus to the pane and clears the
 * pane's interaction state by setting it to null.
 */
package ui.zoompane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DiagramClickListener extends MouseAdapter {
    final DiagramPane diagramPane;

    DiagramClickListener(DiagramPane diagramPane) {
        super();
        this.diagramPane = diagramPane;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        diagramPane.requestFocusInWindow();
        diagramPane.revalidateAll();
    }
}
