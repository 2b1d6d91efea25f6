package app.filter;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search field's focus: while it holds text its search row (the column check boxes and the
 * not-found message) shows when it gains the focus.
 */
class SearchPanelFocusListener extends FocusAdapter {

    final FilterPanelBuilder builder;
    final JPanel searchPanel;

    SearchPanelFocusListener(FilterPanelBuilder builder, JPanel searchPanel) {
        this.builder = builder;
        this.searchPanel = searchPanel;
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (e.getSource() instanceof JTextField && !((JTextField) e.getSource()).getText().isEmpty()) {
            searchPanel.setVisible(true);
        }
    }
}
