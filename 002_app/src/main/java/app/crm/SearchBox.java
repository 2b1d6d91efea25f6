/*
 * Search field with a placeholder hint and a clear button, serving an ElementNames owner. The
 * placeholder is stored as the field's text when that text is empty and the field is unfocused. It
 * is mapped back to an empty string when read, so callers never see the hint as a query.
 */
package app.crm;

import javax.swing.JButton;

import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.iconset.SearchIcon;
import app.textfield.HintTextField;
import app.widget.HelpButton;
import app.util.SystemInfo;

public class SearchBox {
    public SearchBox(String placeholder, ElementNames owner) {
        this.owner = owner;
        this.searchField = new HintTextField(new SearchTextListener(this), placeholder);

        this.searchButton = new HelpButton(new CachedIcon(SvgIconUtils.resizeTo12(new SearchIcon())));
        this.searchButton.addActionListener(new SearchClearListener(this));
        if (SystemInfo.isCompact()) {
            this.searchButton.setVisible(false);
        }
    }

    public void setSearchText(String text) {
        // Null or empty text on an unfocused field is replaced by the placeholder; on a focused
        // field the empty text is set as is.
        if (! this.searchField.hasFocus() && (text == null || text.length() == 0))
            text = this.searchField.getPlaceholder();

        this.searchField.setText(text);
        this.searchField.refreshHint();
    }

    public String getSearchText() {
        String text = this.searchField.getText();
        // As a result, typed text that equals the placeholder also reads back as empty.
        if (text != null && text.equals(this.searchField.getPlaceholder()))
            return "";
        else
            return text;
    }
    final public HintTextField searchField;
    final public JButton searchButton;
    ElementNames owner;
}
