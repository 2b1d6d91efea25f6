package app.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;

/**
 * Readies the filter form that showFilter opens: Escape in any of its fields closes the form
 * again (the filter toggle is unselected and the form hidden).
 */
class SearchInitializer {

    private static final String CLOSE_FILTER = "closeFilter";

    private final GridPanel owner;

    SearchInitializer(GridPanel owner) {
        this.owner = owner;
    }

    void register(JComponent component) {
        if (component == null) {
            return;
        }
        component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), CLOSE_FILTER);
        component.getActionMap().put(CLOSE_FILTER, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                owner.getFilterToggleButton().setSelected(false);
                owner.setFilterBarVisible(false);
                owner.getTable().requestFocus();
            }
        });
    }

    void register(FieldSpec field) {
        if (field != null) {
            register(field.getControl());
        }
    }

    void registerSpinner(JSpinner spinner) {
        if (spinner != null) {
            register(spinner.getEditor());
        }
    }
}
