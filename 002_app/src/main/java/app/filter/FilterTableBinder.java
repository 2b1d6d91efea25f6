package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * The grid table's keys: Ctrl+F opens the filter form, Ctrl+Plus and Ctrl+Minus make the table's
 * font larger or smaller (through the grid's font size model). Installing again replaces them.
 */
public final class FilterTableBinder {

    private FilterTableBinder() {
    }

    public static void install(GridPanel panel, JTable table, FontSizeModel fontSize) {
        bind(table, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "showFilter", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                panel.showFilter();
            }
        });
        bind(table, KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK), "largerFont", new FontStep(fontSize, 1));
        bind(table, KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK), "largerFont", new FontStep(fontSize, 1));
        bind(table, KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK), "smallerFont", new FontStep(fontSize, -1));
    }

    /** Fits the grid's columns into its width. */
    public static void fitColumns(GridPanel panel) {
        panel.fitColumns();
    }

    private static void bind(JTable table, KeyStroke key, String name, AbstractAction action) {
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        table.getActionMap().put(name, action);
    }

    /** One step of the font size, kept from 1 to 999 as the size spinner does. */
    static final class FontStep extends AbstractAction {
        private final FontSizeModel model;
        private final int step;

        FontStep(FontSizeModel model, int step) {
            this.model = model;
            this.step = step;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int size = Math.round(model.getFontSize()) + step;
            if (size >= 1 && size <= 999) {
                model.setFontSize(size);
            }
        }
    }
}
