package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import app.i18n.Translator;
import app.property.TextProperty;
import app.workitem.transit.ModelElement2;

/**
 * The specification dialog of an element: its General page (the name it is shown under) with OK
 * and Cancel. OK writes the name to the element (an element not yet named takes it as its name as
 * well) and tells the listeners "okAction"; Cancel tells them "cancelAction", closing the window
 * "closeAction".
 */
public class ElementDialog extends JDialog implements PropertyDialog {

    /** The path of the name field. */
    public static final String NAME = "General/name";

    private final ModelElement2 element;
    private final NameField name = new NameField();

    ElementDialog(ModelElement2 element) {
        this.element = element;
        setModal(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        Translator translator = Translator.getInstance();
        String type = element.getModelType();
        setTitle(type + " " + translator.translate("Specification"));
        name.setValue(element.getNickname());
        JPanel general = new JPanel(new BorderLayout(5, 5));
        general.add(new JLabel(translator.translate("Name:")), BorderLayout.WEST);
        general.add(name, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(translator.translate("OK"));
        ok.addActionListener(e -> ok());
        JButton cancel = new JButton(translator.translate("Cancel"));
        cancel.addActionListener(e -> leave("cancelAction"));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(general, BorderLayout.NORTH);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                leave("closeAction");
            }
        });
        pack();
        setSize(Math.max(getWidth(), 360), getHeight());
    }

    /**
     * The panel of the path: the name field, found at NAME or under the element's type ("General/usecase"
     * for a use case); null for any other path.
     */
    @Override
    public Object getPanel(String path) {
        return NAME.equals(path) || ("General/" + element.getModelType().toLowerCase()).equals(path) ? name : null;
    }

    @Override
    public PropertyDialog getContents() {
        return this;
    }

    /** The field of the path; null for a path the dialog has no field of. */
    public TextProperty getField(String path) {
        return NAME.equals(path) ? name : null;
    }

    /** Shows the dialog over the parent; it returns when the dialog is closed. */
    void open(Component parent) {
        Window window = parent instanceof Window ? (Window) parent : parent == null ? null : javax.swing.SwingUtilities.getWindowAncestor(parent);
        setLocationRelativeTo(window);
        setVisible(true);
    }

    private void ok() {
        String value = name.getValue();
        if (value != null && !value.equals(element.getNickname())) {
            if (element.getName() == null) {
                element.setName(value);
            }
            element.setNickname(value);
        }
        leave("okAction");
    }

    private void leave(String action) {
        firePropertyChange(action, false, true);
        dispose();
    }

    /** The name field; empty text reads as no name. */
    private static class NameField extends JTextField implements TextProperty, app.panels.TextPanel {

        NameField() {
            super(24);
        }

        public void setValue(String value) {
            setText(value);
        }

        public String getValue() {
            String text = getText().trim();
            return text.isEmpty() ? null : text;
        }
    }
}
