package app.panels;

import java.awt.BorderLayout;

import javax.swing.JTextField;

import app.context.ApplicationContext;
import app.model.Repository;
import app.workitem.transit.ModelElement2;

/**
 * A panel showing the element's text (its name) in one line, each line break as a pilcrow; the
 * text is not edited here.
 */
public class TextFieldPanel extends PropertyPanel {

    private final JTextField textField = new JTextField();

    public TextFieldPanel(ApplicationContext session, Repository repository, ModelElement2 element) {
        super(session, repository, element);
        setLayout(new BorderLayout());
        textField.setEditable(false);
        modelLabel.setLabelFor(textField);
        add(modelLabel, BorderLayout.WEST);
        add(textField, BorderLayout.CENTER);
    }

    public JTextField getTextField() {
        return textField;
    }

    @Override
    public void updateFromModel() {
        String text = modelElement.getNickname();
        textField.setText(text == null ? null : text.replace('\n', '\u00b6'));
    }

    @Override
    public void focusEditor() {
        textField.requestFocusInWindow();
    }

    @Override
    public boolean isModified() {
        return false;
    }

    /** Nothing to write: the text is not edited here. */
    @Override
    public void commit() {
    }
}
