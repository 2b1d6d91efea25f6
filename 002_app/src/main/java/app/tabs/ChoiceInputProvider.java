/*
 * Lets the user choose or type the name of an element of one model type in an editable combo box,
 * and adds that element to a collection. If no element of that name exists, create makes one
 * first. create does nothing until createPanel has built the combo box, because the name is read
 * from that box. After an add, create clears the text and commits any edit pending in the table.
 */
package app.tabs;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The input of an element tab that adds elements of one type: an editable list of the project's
 * elements of the type; the element chosen, or a new one of the typed name, is added to the list.
 */
public class ChoiceInputProvider implements InputProvider {

    private final ModelRepository repository;
    private final String modelType;
    private final String prompt;
    private final JTable table;
    private JComboBox<String> input;

    public ChoiceInputProvider(ModelRepository repository, String modelType, String prompt, JTable table) {
        this.repository = repository;
        this.modelType = modelType;
        this.prompt = prompt;
        this.table = table;
    }

    @Override
    public JComponent createPanel() {
        input = new JComboBox<String>();
        input.setEditable(true);
        for (ModelElement2 element : repository.getElementsByType(modelType)) {
            input.addItem(element.getName());
        }
        // Starts with empty text so that no listed name is preselected.
        input.setSelectedItem("");
        JPanel panel = new JPanel(new BorderLayout(5, 0));
        panel.add(new JLabel(prompt), BorderLayout.WEST);
        panel.add(input, BorderLayout.CENTER);
        return panel;
    }

    @Override
    public void create(ElementCollectionProperty property, ElementCollection collection) {
        // Reads the editor's text rather than the selected item, so a name that was typed but not
        // yet committed is still used.
        Object typed = input == null ? null : input.getEditor().getItem();
        String name = typed == null ? "" : typed.toString().trim();
        if (name.isEmpty()) {
            return;
        }
        // A typed " Tester " is trimmed, then an existing Tester element of the type is looked up.
        // A new element and combo entry are made only when that lookup gives null.
        ModelElement2 element = repository.getFirst(modelType, name);
        if (element == null) {
            element = repository.createElement(modelType, name);
            input.addItem(name);
        }
        // Adding an element the collection already holds is skipped, so it is listed once.
        if (!collection.containsMetaModelElement(element)) {
            collection.addMetaModelElement(element);
        }
        input.setSelectedItem("");
        stopEditing();
    }

    @Override
    public void stopEditing() {
        // The table may be null, and then nothing is committed.
        if (table != null && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
