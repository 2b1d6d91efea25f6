package app.browser;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ButtonUI;

/**
 * A popup menu with a search field on top. A filterable menu shows only the items whose text
 * holds what is typed (case aside); the subclass names those items.
 */
public class SearchableMenu extends JPopupMenu {

    /** The search field on top of the menu. */
    public final SearchBox searchBox = new SearchBox();

    public SearchableMenu(String label) {
        super(label);
        add(searchBox);
        searchBox.getTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                applyFilter();
            }

            public void removeUpdate(DocumentEvent e) {
                applyFilter();
            }

            public void changedUpdate(DocumentEvent e) {
                applyFilter();
            }
        });
    }

    /** Whether typing in the search field hides the items that don't match. */
    protected boolean isFilterable() {
        return false;
    }

    /** The items the search field filters. */
    protected JComponent[] getFilterableItems() {
        return new JComponent[0];
    }

    /** A plain item of this menu, not added yet. */
    protected JMenuItem createMenuItem(String text) {
        return new JMenuItem(text);
    }

    /** Gives the item the look the menu's items share. */
    protected void applyItemUI(JMenuItem item, ButtonUI ui) {
        item.setUI(ui);
    }

    private void applyFilter() {
        if (!isFilterable()) {
            return;
        }
        String text = searchBox.getTextField().getText().trim().toLowerCase();
        for (JComponent item : getFilterableItems()) {
            String itemText = item instanceof JMenuItem ? ((JMenuItem) item).getText() : null;
            item.setVisible(text.isEmpty() || (itemText != null && itemText.toLowerCase().contains(text)));
        }
        pack();
        // pack shows the menu anew at its new size: the typing goes on in the search field
        searchBox.getTextField().requestFocusInWindow();
    }

    /** The search field of the menu. */
    public static final class SearchBox extends JComponent {
        private final JTextField textField = new JTextField(16);

        SearchBox() {
            setLayout(new java.awt.BorderLayout());
            add(textField, java.awt.BorderLayout.CENTER);
            setMaximumSize(new Dimension(Integer.MAX_VALUE, textField.getPreferredSize().height));
        }

        public JTextField getTextField() {
            return textField;
        }
    }
}
