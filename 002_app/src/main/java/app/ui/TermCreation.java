package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import app.diagram.GridContract;
import app.context.ApplicationContext;
import app.editor.DeferrableEventsPanel;
import app.editor.EditorKind;
import app.editor.ElementPickerPanel;
import app.editor.KindEditorPanel;
import app.editor.IdGeneratorEditor;
import app.editor.PrimaryKeyHidingPanel;
import app.editor.PropertyEditorPanel;
import app.i18n.Translator;
import app.model.StateModel;
import app.panels.PropertyDescriptor;
import app.panels.TextFieldPanel;
import app.properties.CheckBoxPropertyPanel;
import app.properties.PropertySheet;
import app.references.ReferencesPanel;
import app.workitem.transit.ActivityModel;
import app.workitem.transit.ActorGoal;
import app.workitem.transit.Environment;
import app.workitem.transit.FinalStateModel;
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
    private ElementDialog dialog;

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

    /** The element's specification dialog (its General page), made when first asked for. */
    public ElementDialog getDialog() {
        if (dialog == null) {
            dialog = new ElementDialog(element);
        }
        return dialog;
    }

    /** The dialog asked for through getDialog; null where none was. */
    ElementDialog getOpenedDialog() {
        return dialog;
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
            // A state: the events it defers, whose specifications say whether an event is locked.
            if (StateModel.MODEL_TYPE.equals(element.getModelType())) {
                DeferrableEventsPanel events = new DeferrableEventsPanel(new EditorContext("Deferrable Events"),
                        element.getModelRepository(), element);
                events.setCallback(event -> event.isLocked() || !event.canModify() || Environment.isReadOnly());
                panels.put(events.getTitle(), events);
            }
            // A database column: its primary key flag, whether it may be null (hidden for a primary
            // key) and the ID generator of a primary key, active while the column is one (it follows
            // the primary key box itself, IdGeneratorEditor.refresh).
            if ("DBColumn".equals(element.getModelType())) {
                Translator translator = Translator.getInstance();
                PropertySheet keys = new PropertySheet(translator.translate("Key Generation"), element);
                CheckBoxPropertyPanel primaryKey = new CheckBoxPropertyPanel(keys, element.getModelRepository(), element);
                keys.addPanel(primaryKey, "primaryKey", translator.translate("Primary key"));
                keys.addPanel(new PrimaryKeyHidingPanel(keys, element.getModelRepository(), element), "nullable", translator.translate("Nullable"));
                IdGeneratorEditor generator = new IdGeneratorEditor(keys, element.getModelRepository(), element);
                keys.addPanel(generator, "idGenerator", translator.translate("ID generator: "));
                panels.put(keys.getTitle(), keys);
            }
            // An actor goal: its General page, the goal's text and the use case generated from it,
            // whose specification "..." opens with the goal's text proposed as its name.
            if (ActorGoal.MODEL_TYPE.equals(element.getModelType())) {
                Translator translator = Translator.getInstance();
                PropertySheet general = new PropertySheet(translator.translate("General"), element);
                ApplicationContext session = ApplicationContext.getInstance();
                general.addPanel(new TextFieldPanel(session, element.getModelRepository(), element), "from", translator.translate("Goal: "));
                general.addPanel(new ElementPickerPanel(session, element.getModelRepository(), element), "usecase", translator.translate("Use case: "));
                panels.put(general.getTitle(), general);
            }
            // An activity: its Content page, the editor of the kind its use asks for (the executable
            // content of a state's entry or exit or a transition's effect; none otherwise).
            if (ActivityModel.MODEL_TYPE.equals(element.getModelType())) {
                addContentPage(element, "Content", ActivityModel.CONTENT, new PropertyDescriptor(Translator.getInstance().translate("content")));
            }
            // A final state: its Done Data page.
            if (FinalStateModel.MODEL_TYPE.equals(element.getModelType())) {
                addContentPage(element, "Done Data", "doneData", new PropertyDescriptor(Translator.getInstance().translate("data"))
                        .setAttribute("editorKind", EditorKind.DONE_DATA.name()));
            }
        }

        /** A page of the title holding a content editor of the element's property, made for the property descriptor. */
        private void addContentPage(ModelElement2 element, String title, String property, PropertyDescriptor descriptor) {
            Translator translator = Translator.getInstance();
            PropertySheet page = new PropertySheet(translator.translate(title), element);
            descriptor.declare();
            page.addPanel(new KindEditorPanel(ApplicationContext.getInstance(), element.getModelRepository(), element),
                    property, translator.translate(title) + ":");
            panels.put(page.getTitle(), page);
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
