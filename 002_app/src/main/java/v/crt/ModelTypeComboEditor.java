package v.crt;

import javax.swing.plaf.basic.BasicComboBoxEditor;

import app.modelcombo.ModelTypeComboBox;
import app.project.IconRegistry;

/**
 * The text field of a model type combo: it shows the selected type's display name, and a typed
 * name is taken as the type it names (one of the combo's items when it shows that name).
 */
public class ModelTypeComboEditor extends BasicComboBoxEditor {

    private final ModelTypeComboBox combo;

    public ModelTypeComboEditor(ModelTypeComboBox combo) {
        this.combo = combo;
    }

    @Override
    public void setItem(Object item) {
        super.setItem(combo.getComboModel().display(item));
    }

    @Override
    public Object getItem() {
        String text = editor.getText();
        if (text == null || text.isEmpty()) {
            return null;
        }
        ModelTypeComboModel model = combo.getComboModel();
        for (String item : model.getItems()) {
            if (text.equals(model.display(item))) {
                return item;
            }
        }
        return IconRegistry.getInstance().resolve(text);
    }
}
