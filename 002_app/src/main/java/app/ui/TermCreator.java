package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.context.ApplicationContext;
import app.i18n.Translator;
import app.properties.PropertiesDialog;
import app.properties.PropertySheet;
import app.workitem.transit.ModelElement2;

/**
 * Opens the specification of elements: a page of it (References) in a dialog of its own, or the
 * element's properties; the specification opened follows the element selected in the views.
 */
public final class TermCreator {

    private static final TermCreator INSTANCE = new TermCreator();

    private volatile ModelElement2 selected;

    private TermCreator() {
    }

    public static TermCreator getInstance() {
        return INSTANCE;
    }

    public static TermCreator instance() {
        return INSTANCE;
    }

    /** The elements now selected in a view; a single one is the element a specification opens on. */
    public void select(ModelElement2[] elements) {
        selected = elements != null && elements.length == 1 ? elements[0] : null;
    }

    /** The specification of the element (null gives the single selected element's); null where there is none. */
    public TermCreation createFor(ModelElement2 element, Object options) {
        ModelElement2 target = element != null ? element : selected;
        return target == null || target.isDeleted() ? null : new TermCreation(target);
    }

    /**
     * The specification of an element that a panel of another specification (the contents) opens;
     * null where there is none. It is the element's own specification, whichever session, chooser
     * and contents it is opened from.
     */
    public TermCreation prepare(app.context.ApplicationContext session, ModelElement2 element, Chooser chooser, PropertyDialog contents) {
        return createFor(element, null);
    }

    public TermCreation create(ModelElement2 element, Object options) {
        return createFor(element, options);
    }

    /**
     * Shows the specification over the parent: the page of the key in a dialog, or, for a key no
     * page has (a property name, or null), the element's properties with that property chosen.
     */
    public void open(TermCreation creation, Component parent, Object owner, String key, Object selection, boolean readOnly) {
        Window window = parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        PropertyPanel page = key == null ? null : creation.getEditor().getPanel(key);
        if (page == null && creation.getOpenedDialog() != null) {
            // The specification dialog its caller asked for (and listens to).
            creation.getOpenedDialog().open(parent);
            return;
        }
        if (page == null) {
            PropertiesDialog.getInstance().show(window, creation.getElement(), key);
            return;
        }
        page.setEnabled(!readOnly);
        if (page instanceof PropertySheet) {
            ((PropertySheet) page).setSelection(selection);
        }
        JDialog dialog = new JDialog(window, page.getTitle() + " - " + creation.getElement().getName());
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().add(page);
        if (page instanceof ElementPanel) {
            dialog.getContentPane().add(okCancel((ElementPanel) page, dialog), BorderLayout.SOUTH);
            ((ElementPanel) page).focusTable();
        }
        // at least 480 x 320, and as large as the page needs for its buttons to show
        dialog.setMinimumSize(new java.awt.Dimension(480, 320));
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    public void show(TermCreation creation, Component parent, Object owner, String key, Object selection, boolean readOnly) {
        open(creation, parent, owner, key, selection, readOnly);
    }

    /**
     * OK and Cancel of a page that applies its changes when left: OK, where the page may be left,
     * writes the names typed into it as one edit of the history; Cancel, where names were typed,
     * asks before it drops them.
     */
    private static JPanel okCancel(ElementPanel page, JDialog dialog) {
        Translator translator = Translator.getInstance();
        JButton ok = new JButton(translator.translate("OK"));
        ok.addActionListener(e -> {
            if (page.canClose(LeaveRequest.OK)) {
                page.applyNicknames(changes -> ApplicationContext.getInstance().addUndo(changes));
                dialog.dispose();
            }
        });
        JButton cancel = new JButton(translator.translate("Cancel"));
        cancel.addActionListener(e -> {
            if (page.canClose(LeaveRequest.CANCEL) && (!page.hasNicknameChanges()
                    || Dialogs.confirm(dialog, translator.translate("Discard the names typed?"), dialog.getTitle(),
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
                dialog.dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        return buttons;
    }

    /** The creation of a new element (a term) of the repository; null for none. */
    public TermCreation create(app.workitem.transit.ModelRepository repository, ModelElement2 element, Object options) {
        return element == null ? null : new TermCreation(element);
    }

    /**
     * Runs the creation: the user names the new element (its name proposed); OK_OPTION where a
     * name was given, CANCEL_OPTION otherwise.
     */
    public int run(TermCreation creation, Component parent, Object owner, String key, Object selection, boolean modal) {
        String name = javax.swing.JOptionPane.showInputDialog(parent, app.i18n.Translator.getInstance().translate("Name:"), creation.getElement().getName());
        if (name == null || name.trim().isEmpty()) {
            return javax.swing.JOptionPane.CANCEL_OPTION;
        }
        creation.getElement().setName(name.trim());
        return javax.swing.JOptionPane.OK_OPTION;
    }
}
