package v.docexport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

import app.files.FileContext;

/**
 * The model types of the chosen template scope, each with its template XML
 * (folder/scope/type.xml); with "templates only" just the types that have one.
 */
class TemplateListModel extends AbstractListModel<ElementWrapper> {

    private final File folder;
    private final Map<String, String[]> typesByScope;
    final List<ElementWrapper> entries = new ArrayList<ElementWrapper>();

    TemplateListModel(File folder, Map<String, String[]> typesByScope) {
        this.folder = folder;
        this.typesByScope = typesByScope;
    }

    public int getSize() {
        return entries.size();
    }

    public ElementWrapper getElementAt(int index) {
        return entries.get(index);
    }

    /**
     * Lists the types of the scope the combo shows, and selects again the type that was selected
     * where it is still listed.
     */
    void updateSelection(JComboBox<?> category, ElementWrapper selected, JList<?> list, boolean templatesOnly) {
        String scope = (String) category.getSelectedItem();
        int old = entries.size();
        entries.clear();
        if (old > 0) {
            fireIntervalRemoved(this, 0, old - 1);
        }
        String[] types = scope == null ? null : typesByScope.get(scope);
        int select = -1;
        for (int i = 0; types != null && i < types.length; i++) {
            String path = scope + "/" + types[i] + ".xml";
            ElementWrapper wrapper = new ElementWrapper(types[i], path, new FileContext(new File(folder, path)));
            if (!templatesOnly || !wrapper.isMissing()) {
                if (selected != null && selected.path.equals(path)) {
                    select = entries.size();
                }
                entries.add(wrapper);
            }
        }
        if (!entries.isEmpty()) {
            fireIntervalAdded(this, 0, entries.size() - 1);
        }
        if (select >= 0) {
            list.setSelectedIndex(select);
        } else {
            list.clearSelection();
        }
    }
}
