package app.properties;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.box.Dialogs;
import app.framework.EditorHost;
import app.framework.PanelContainer;
import app.framework.ValidationProblem;
import app.framework.ValidationResult;
import app.i18n.Translator;
import app.persistence.SaveContext;
import app.ui.PropertyDialog;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;

/**
 * A page of an element's specification made of property panels, one under the other. Apply
 * validates them all: a value refused is shown with its message and its field focused, and
 * nothing is saved; else the panels with changes save them as one edit of the history, and all
 * show the element's values again. Its panels are found by path, the sheet's title and the
 * property ("General/from").
 */
public class PropertySheet extends app.ui.PropertyPanel implements EditorHost, PanelContainer, PropertyDialog {

    private final String title;
    private final List<PropertyPanel> panels = new ArrayList<>();
    private Object selection;
    final JButton applyButton;

    public PropertySheet(String title, ModelElement2 element) {
        super(element);
        this.title = title;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        applyButton = new JButton(Translator.getInstance().translate("Apply"));
        applyButton.addActionListener(e -> apply());
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** Adds the panel of the property, with its label, below the others, showing the element's value. */
    public void addPanel(PropertyPanel panel, String propertyName, String label) {
        panel.setProperty(propertyName, label);
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panels.add(panel);
        add(panel);
        panel.updateFromModel();
    }

    @Override
    public void addNotify() {
        if (applyButton.getParent() == null) {
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.setAlignmentX(Component.LEFT_ALIGNMENT);
            buttons.add(applyButton);
            add(buttons);
        }
        super.addNotify();
    }

    @Override
    public PropertyPanel findPanel(String propertyName) {
        for (PropertyPanel panel : panels) {
            if (propertyName.equals(panel.getPropertyName())) {
                return panel;
            }
        }
        return null;
    }

    /** The panel of the path, the sheet's title and a panel's property; null where there is none. */
    @Override
    public Object getPanel(String path) {
        int slash = path.indexOf('/');
        return slash > 0 && title.equals(path.substring(0, slash)) ? findPanel(path.substring(slash + 1)) : null;
    }

    /** The sheet holds its panels itself. */
    @Override
    public PropertyDialog getContents() {
        return this;
    }

    @Override
    public Object getSelection() {
        return selection;
    }

    /** The shape the sheet is opened on (TermCreator.open); null for none. */
    public void setSelection(Object selection) {
        this.selection = selection;
    }

    /** The specification the sheet's panels are found in: the sheet itself. */
    public PropertyDialog getDialog() {
        return this;
    }

    @Override
    public boolean hasChanges() {
        for (PropertyPanel panel : panels) {
            if (panel.hasChanges()) {
                return true;
            }
        }
        return false;
    }

    /** Validates and saves the panels' changes; false where a value was refused. */
    public boolean apply() {
        ValidationResult result = new ValidationResult();
        boolean valid = true;
        for (PropertyPanel panel : panels) {
            valid &= panel.validate(result);
        }
        if (!valid) {
            ValidationProblem problem = result.getProblems().isEmpty() ? null : result.getProblems().get(0);
            if (problem != null) {
                Dialogs.showMessage(this, problem.getMessage(), title, JOptionPane.WARNING_MESSAGE);
                if (problem.getFocusField() instanceof JComponent) {
                    ((JComponent) problem.getFocusField()).requestFocusInWindow();
                }
            }
            return false;
        }
        if (hasChanges()) {
            UndoTransaction transaction = new UndoTransaction();
            transaction.begin(0);
            transaction.setLabel(new UndoLabel(title));
            try {
                SaveContext context = new SaveContext();
                for (PropertyPanel panel : panels) {
                    if (panel.hasChanges()) {
                        panel.save(context);
                    }
                }
            } finally {
                transaction.commit();
            }
        }
        for (PropertyPanel panel : panels) {
            panel.updateFromModel();
        }
        return true;
    }
}
