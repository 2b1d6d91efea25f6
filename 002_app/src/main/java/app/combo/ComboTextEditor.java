package app.combo;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * The text field of an editable model type combo. With no type chosen it shows the any text of
 * the combo's {@link TypeComboModel}, which reads back as no type.
 */
public class ComboTextEditor extends BasicComboBoxEditor {

    private final JComboBox comboBox;

    public ComboTextEditor(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    private String anyText() {
        return comboBox.getModel() instanceof TypeComboModel ? ((TypeComboModel) comboBox.getModel()).getAnyText() : null;
    }

    @Override
    public void setItem(Object item) {
        super.setItem(item == null ? anyText() : item);
    }

    @Override
    public Object getItem() {
        String text = editor.getText();
        if (text == null || text.isEmpty() || text.equals(anyText())) {
            return null;
        }
        return text;
    }
}
