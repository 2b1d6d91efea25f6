package app.choice;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edits a grid cell by choosing one of a list of choices.
 */
public class ChoiceCellEditor extends DefaultCellEditor {

    public ChoiceCellEditor(String[] choices) {
        super(new JComboBox<String>(choices == null ? new String[0] : choices));
    }
}
