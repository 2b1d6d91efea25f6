package app.typechooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.dialog.DialogBase;
import app.project.IconRegistry;
import app.workitem.TypeRegistry;
import app.workitem.transit.ModelRegistry;

/**
 * The content of a dialog that asks for model types: the registry's types the options and
 * {@link #accept(String)} let through, listed with their icons; the chosen ones are its selection.
 */
public class TypeChooser extends DialogBase {

    private final ChooserOptions options;
    private final JList<String> list = new JList<>();

    public TypeChooser(ChooserOptions options) {
        super();
        setLayout(new BorderLayout());
        this.options = options;
        List<String> types = new ArrayList<>();
        for (String type : ModelRegistry.getInstance().getModelTypes()) {
            if (accept(type)) {
                types.add(type);
            }
        }
        if (options.mode == ChooserOptions.STANDARD_MODE) {
            types.sort((a, b) -> label(a).compareToIgnoreCase(label(b)));
        }
        list.setListData(types.toArray(new String[0]));
        list.setSelectionMode(options.multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focused) {
                super.getListCellRendererComponent(l, options.mode == ChooserOptions.STANDARD_MODE ? label((String) value) : value, index,
                        selected, focused);
                setIcon(IconRegistry.getInstance().getIcon((String) value));
                return this;
            }
        });
        if (options.selection != null) {
            for (String type : options.selection) {
                int index = types.indexOf(type);
                if (index >= 0) {
                    list.addSelectionInterval(index, index);
                }
            }
        }
        if (list.isSelectionEmpty() && !options.allowEmpty && !types.isEmpty()) {
            list.setSelectedIndex(0);
        }
        add(new JScrollPane(list), BorderLayout.CENTER);
        setDialogSize(320, 400);
    }

    private static String label(String type) {
        String label = IconRegistry.getInstance().getLabel(type);
        return label == null ? type : label;
    }

    /** Whether the type is offered: one the options' filter names, and not one the workbench makes for itself unless hidden ones are shown. */
    protected boolean accept(String type) {
        return (options.filter == null || Arrays.asList(options.filter).contains(type))
                && (options.showHidden || !TypeRegistry.isGeneratedType(type));
    }

    public void setTitle(String title) {
        setDialogTitle(title);
    }

    /** The types chosen; the first offered where none is and the options allow no empty choice. */
    public String[] getSelection() {
        List<String> chosen = list.getSelectedValuesList();
        if (chosen.isEmpty() && !options.allowEmpty && list.getModel().getSize() > 0) {
            return new String[] {list.getModel().getElementAt(0)};
        }
        return chosen.toArray(new String[0]);
    }
}
