package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import app.diagram.GridContract;
import app.editor.PropertyEditorPanel;
import app.references.ReferencesPanel;
import app.workitem.transit.ModelElement2;

/**
 * The specification of one element as it is being opened: the element, where it was opened from
 * (its edit context: the grid) and its editor with its pages (References; a class's Attributes).
 */
public class TermCreation {

    private final ModelElement2 element;
    private final EditContext editContext = new EditContext();
    private final Options options = new Options();
    private final Editor editor;

    TermCreation(ModelElement2 element) {
        this.element = element;
        this.editor = new Editor(element);
    }

    public ModelElement2 getElement() {
        return element;
    }

    public Options getOptions() {
        return options;
    }

    public EditContext getEditContext() {
        return editContext;
    }

    public Editor getEditor() {
        return editor;
    }

    /** Where the specification was opened from. */
    public static class EditContext {
        private GridContract region;

        public void setRegion(GridContract region) {
            this.region = region;
        }

        public GridContract getRegion() {
            return region;
        }
    }

    /** The pages of the specification, by title, and what is selected in them. */
    public static class Editor {
        private final Map<String, PropertyPanel> panels = new LinkedHashMap<String, PropertyPanel>();
        private Object selection;

        Editor(ModelElement2 element) {
            panels.put("References", new ReferencesPanel(element));
            if ("Class".equals(element.getModelType())) {
                PropertyPanel attributes = new PropertyEditorPanel(element, "Attribute");
                panels.put(attributes.getTitle(), attributes);
            }
        }

        /** The page of the title; null where the specification has none. */
        public PropertyPanel getPanel(String title) {
            return panels.get(title);
        }

        public void setSelection(Object selection) {
            this.selection = selection;
        }

        public Object getSelection() {
            return selection;
        }
    }

    /** How the element is created: the grid whose scope it is created in. */
    public static class Options {
        private GridContract scopeProvider;

        public void setScopeProvider(GridContract scopeProvider) {
            this.scopeProvider = scopeProvider;
        }

        public GridContract getScopeProvider() {
            return scopeProvider;
        }
    }
}
