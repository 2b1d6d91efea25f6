/*
 * Lists the project's label elements in a single-selection list, each drawn in its own colour,
 * with buttons that add, rename, recolour and delete them through the repository. After an add,
 * rename or delete, reload rebuilds the list from the repository instead of editing entries by
 * hand. A colour change only repaints. The static showDialog wraps a new panel in a modal dialog,
 * and the public addLabel lets code add a label without the input prompt.
 */
package app.labels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.diagram.GridContract;
import app.i18n.Translator;
import app.workitem.transit.GlossaryLabel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Manage Label: the labels of the project's glossary ("Label" elements), added, renamed, given a
 * colour and deleted.
 */
public class ManageLabelsDialog extends JPanel {

    private final ModelRepository repository;
    /**
     * Filled only by reload. The renderer casts every entry to GlossaryLabel, so each element of
     * the label type must be a GlossaryLabel instance.
     */
    private final DefaultListModel<ModelElement2> labels = new DefaultListModel<ModelElement2>();
    private final JList<ModelElement2> list = new JList<ModelElement2>(labels);

    public ManageLabelsDialog(ModelRepository repository) {
        super(new BorderLayout(5, 5));
        this.repository = repository;
        Translator translator = Translator.getInstance();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                // The name, not the element, goes to the default renderer, so the cell shows the
                // label's name instead of its toString text.
                super.getListCellRendererComponent(l, ((ModelElement2) value).getName(), index, selected, focus);
                // Color(int) ignores the top byte, so every label draws fully opaque. Setting the
                // foreground after super replaces the default colour, in selected cells too.
                setForeground(new Color(((GlossaryLabel) value).getRgb()));
                return this;
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton add = new JButton(translator.translate("Add..."));
        add.addActionListener(e -> addLabel());
        JButton rename = new JButton(translator.translate("Rename..."));
        rename.addActionListener(e -> renameLabel());
        JButton color = new JButton(translator.translate("Color..."));
        color.addActionListener(e -> colorLabel());
        JButton delete = new JButton(translator.translate("Delete"));
        delete.addActionListener(e -> deleteLabel());
        buttons.add(add);
        buttons.add(rename);
        buttons.add(color);
        buttons.add(delete);
        add(buttons, BorderLayout.SOUTH);
        reload();
    }

    /** Shows the labels of the project in a modal dialog over the component. */
    public static void showDialog(Component parent, ModelRepository repository, GridContract scope) {
        // A Window parent owns the dialog itself, and any other component lends its enclosing
        // window. A null parent gives a dialog with no owner.
        Window owner = parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, Translator.getInstance().translate("Manage Label"));
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().add(new ManageLabelsDialog(repository));
        dialog.setSize(360, 300);
        dialog.setLocationRelativeTo(parent);
        // Because the dialog is modal, this call blocks until the user closes it; closing disposes
        // the dialog.
        dialog.setVisible(true);
    }

    private void reload() {
        // Clearing first keeps repeated reloads from piling up duplicates; the order of the
        // entries is the order the repository returns.
        labels.clear();
        for (ModelElement2 label : repository.getElementsByType(GlossaryLabel.MODEL_TYPE)) {
            labels.addElement(label);
        }
    }

    /** Adds a label of the name; names are unique, an empty or used name adds none. */
    public ModelElement2 addLabel(String name) {
        // The name is trimmed before both the duplicate check and creation, so " Draft " is stored
        // as "Draft" and is refused if "Draft" exists. A cancelled prompt gives null, which
        // returns null like a rejected name.
        if (name == null || name.trim().isEmpty() || repository.getFirst(GlossaryLabel.MODEL_TYPE, name.trim()) != null) {
            return null;
        }
        ModelElement2 label = repository.createElement(GlossaryLabel.MODEL_TYPE, name.trim());
        reload();
        return label;
    }

    private void addLabel() {
        addLabel(JOptionPane.showInputDialog(this, Translator.getInstance().translate("Name:")));
    }

    private void renameLabel() {
        ModelElement2 label = list.getSelectedValue();
        if (label != null) {
            String name = JOptionPane.showInputDialog(this, Translator.getInstance().translate("Name:"), label.getName());
            // The same rules as addLabel apply. A name equal to the label's own current name is
            // found as taken, so that rename changes nothing.
            if (name != null && !name.trim().isEmpty() && repository.getFirst(GlossaryLabel.MODEL_TYPE, name.trim()) == null) {
                label.setName(name.trim());
                reload();
            }
        }
    }

    private void colorLabel() {
        ModelElement2 label = list.getSelectedValue();
        if (label != null) {
            Color chosen = JColorChooser.showDialog(this, Translator.getInstance().translate("Color"), new Color(((GlossaryLabel) label).getRgb()));
            if (chosen != null) {
                // Masking with 0xffffff drops alpha: opaque red, 0xFFFF0000, is stored as
                // 0xFF0000. A cancelled chooser returns null, which leaves the colour as it was.
                label.setModelPropertyAsInt("color", chosen.getRGB() & 0xffffff);
                // Only a repaint is needed: the list still holds the same element objects, so
                // there is nothing to reload.
                list.repaint();
            }
        }
    }

    private void deleteLabel() {
        ModelElement2 label = list.getSelectedValue();
        if (label != null) {
            // The element is deleted through itself, and reload then rebuilds the list from the
            // repository.
            label.delete();
            reload();
        }
    }
}
