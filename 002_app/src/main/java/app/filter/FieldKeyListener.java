package app.filter;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the grid's name field moves on to its model element field.
 */
class FieldKeyListener extends KeyAdapter {

    final FilterPanelBuilder builder;
    final FieldSpec next;

    FieldKeyListener(FilterPanelBuilder builder, FieldSpec next) {
        this.builder = builder;
        this.next = next;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && next.getControl().isEnabled()) {
            next.getControl().requestFocus();
        }
    }
}
