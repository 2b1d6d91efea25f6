/*
 * Table cell renderer that shows the type of a property as text in a single label reused for every
 * cell. Text from an optional TableTextProvider wins when it is not null. Otherwise the text comes
 * from the cell value: a key's nickname when the value is a Bindable with a key, or else a
 * translated name for its numeric mode. Colours and border come from CellStyles for the cell's
 * selection and focus state.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import app.binding.Bindable;
import app.binding.BindingInfo;
import app.model.ElementKey;
import app.i18n.Translator;
import app.ui.CellStyle;
import app.ui.CellStyles;

// Table cell renderer for property types, builds the string for the descriptive text in a cell
public class PropertyTypeRenderer extends JLabel implements TableCellRenderer {

    /**
     * Optional; while null, every cell is described from its value.
     */
    private TableTextProvider labelProvider;

    // Default constructor
    public PropertyTypeRenderer() {
        super((String)null, SwingConstants.LEFT);
        setOpaque(true);
    }

    public void setLabelProvider(TableTextProvider labelProvider) {
        this.labelProvider = labelProvider;
    }

    // Setup the cell renderer
    public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected, boolean hasFocus, int row, int column) {
        // Applied before the text is chosen, so provider text and value-based text are drawn with
        // the same selection and focus colours.
        CellStyle style = CellStyles.resolve(isSelected, table, hasFocus);
        setBorder(style.border);
        setBackground(style.background);
        setForeground(style.foreground);

        String text;
        Translator translator = Translator.getInstance();
        int type;
        ElementKey referenceClass = null;

        if (labelProvider != null)
            text = labelProvider.getText(table, row);
        else
            text = null;

        // The mode comes from a BindingInfo, from a Bindable, or from the value itself, which must
        // then be an Integer or the cast fails.
        if (text == null) {
            if (o instanceof BindingInfo)
                type = ((BindingInfo)o).getMode();
            else if (o instanceof Bindable) {
                Bindable bs = (Bindable)o;
                type = bs.getMode();
                bs.getValue();
            } else
                type = ((Integer)o).intValue();

            // A key, when present, takes precedence over the mode: its nickname is shown whatever
            // the mode is.
            referenceClass = toMetaElement(o);

            if (referenceClass != null)
                setText(referenceClass.getNickname());
            else if (type == 1)
                setText(translator.translate("Model Element"));
            else if (type == 0)
                setText(translator.translate("Text"));
            else if (type == 4)
                setText(translator.translate("Multi-line Text"));
            else if (type == 2)
                setText(translator.translate("Ad Hoc Enumeration"));
            else if (type == 7)
                setText(translator.translate("Boolean"));
            else if (type == 8)
                setText(translator.translate("Date"));
            else if (type == 9)
                setText(translator.translate("Time"));
            else if (type == 10)
                setText(translator.translate("Currency"));
            else if (type == 3)
                setText(translator.translate("HTML Text"));
            else if (type == 5)
                setText(translator.translate("Integer"));
            else if (type == 6)
                setText(translator.translate("Floating Point Number"));
        } else setText(text);

        // The same label is returned for every cell, so anything set above applies only until the
        // next cell is rendered.
        return this;
    }

    /**
     * Only a Bindable can supply a key; any other value yields null, so its text falls back to the
     * mode.
     */
    private static ElementKey toMetaElement(Object object) {
        ElementKey ref = null;
        if (object instanceof Bindable) {
            Bindable info = (Bindable)object;
            ref = info.getKey();
        }
        return ref;
    }
}
