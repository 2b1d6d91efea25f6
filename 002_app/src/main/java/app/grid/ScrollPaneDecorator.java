package app.grid;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Gives a matrix's scroll pane its look: a plain line border, a white viewport and the table
 * header's background in the corners not taken by the header corner.
 */
public class ScrollPaneDecorator {

    public ScrollPaneDecorator(JScrollPane pane) {
        pane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        pane.getViewport().setBackground(Color.WHITE);
        Color headerBackground = UIManager.getColor("TableHeader.background");
        for (String corner : new String[] { JScrollPane.UPPER_RIGHT_CORNER, JScrollPane.LOWER_LEFT_CORNER,
                JScrollPane.LOWER_RIGHT_CORNER }) {
            if (pane.getCorner(corner) == null) {
                javax.swing.JPanel filler = new javax.swing.JPanel();
                filler.setBackground(headerBackground);
                pane.setCorner(corner, filler);
            }
        }
    }
}
