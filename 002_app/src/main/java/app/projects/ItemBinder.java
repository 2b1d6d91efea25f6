package app.projects;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** Binds a grid or list of items to the selection: a click on its empty space clears the selection. */
class ItemBinder {
    public void bind(JPanel panel, JsBridge selection, boolean list) {
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (panel.getComponentAt(e.getPoint()) == panel) {
                    selection.setSelected(null);
                    panel.getTopLevelAncestor().repaint();
                }
            }
        });
    }
}
