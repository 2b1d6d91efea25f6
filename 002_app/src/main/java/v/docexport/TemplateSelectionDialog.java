package v.docexport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import app.context.AppContext;
import app.dialog.AbstractDialog;
import app.files.FileContext;
import app.i18n.Translator;

/**
 * The template XMLs of the workbench: per scope (project, diagram or element) the model types and
 * their template XML files. The chosen type's XML is edited and saved in place; a file dropped on
 * a type becomes its template; OK hands the chosen template XML ({@link #model}) on for export.
 */
class TemplateSelectionDialog extends AbstractDialog {

    /** The template XML chosen in the list, where the file is there; null else. */
    static FileContext model;

    private File folder;
    private Map<String, String[]> typesByScope;
    JComboBox<String> category;
    JCheckBox toggle;
    TemplateListModel scrollPane;
    TemplateList list;
    List<ElementWrapper> items;
    TemplateList canvas;
    TemplateEditor searchField;
    JButton clearButton;

    TemplateSelectionDialog(File folder, Map<String, String[]> typesByScope) {
        super(null, null, container, new Object[] {folder, typesByScope});
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initParams(Object[] params) {
        super.initParams(params);
        folder = (File) params[0];
        typesByScope = (Map<String, String[]>) params[1];
    }

    @Override
    protected Component createContent() {
        Translator translator = Translator.getInstance();
        model = null;
        category = new JComboBox<String>(typesByScope.keySet().toArray(new String[0]));
        toggle = new JCheckBox(translator.translate("Templates only"), AppContext.getInstance().getUserSettings().isTemplateToggleSelected());
        scrollPane = new TemplateListModel(folder, typesByScope);
        items = scrollPane.entries;
        list = new TemplateList(scrollPane);
        canvas = list;
        SaveStateListener saveState = new SaveStateListener(this);
        searchField = new TemplateEditor(translator.translate("Information"), new EditStateListener() {
            public void onModified() {
                saveState.onModified();
            }

            public void onReverted() {
                saveState.onReverted();
            }

            /** A template XML saved is there: it is the dialog's choice. */
            public void onSaved() {
                saveState.onSaved();
                model = searchField.getFileContext();
            }
        });
        clearButton = new JButton(translator.translate("Save"));
        clearButton.setEnabled(false);
        clearButton.addActionListener(new ReloadActionListener(this));

        toggle.addItemListener(new ItemSelectionListener(this));
        category.addActionListener(e -> scrollPane.updateSelection(category, null, list, toggle.isSelected()));
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                showSelected();
            }
        });
        new DropTarget(list, new FileDropListener(this));
        scrollPane.updateSelection(category, null, list, toggle.isSelected());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(translator.translate("Scope")));
        top.add(category);
        top.add(toggle);
        JPanel editor = new JPanel(new BorderLayout());
        editor.add(searchField, BorderLayout.CENTER);
        JPanel save = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        save.add(clearButton);
        editor.add(save, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout());
        content.add(top, BorderLayout.NORTH);
        content.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list), editor), BorderLayout.CENTER);
        return content;
    }

    /** Shows the chosen type's template XML, which is then the dialog's choice where it exists. */
    private void showSelected() {
        ElementWrapper selected = list.getSelectedValue();
        searchField.load(selected == null ? null : selected.file);
        model = selected == null || selected.isMissing() ? null : selected.file;
    }

    /** Makes the dropped file the template XML of the type (scope/type.xml under the folder). */
    void assignFile(FileContext dropped, String element, String path) throws IOException {
        new FileContext(new File(folder, path)).write(dropped.read());
        if (list.getSelectedValue() != null && list.getSelectedValue().path.equals(path)) {
            showSelected();
        }
    }

    @Override
    protected void onOk() {
        new ExportActionListener(this).actionPerformed(null);
    }

    @Override
    protected void onCancel() {
        setResult(CANCEL);
        closeDialog();
    }
}
