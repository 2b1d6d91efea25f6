package app.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;

import app.model.Behavior;
import app.model.StateModel;
import app.model.TransitionModel;
import app.ui.EditorValue;
import app.ui.PropertyDefinition;

/**
 * Property panel that picks an EditorKind once, at construction, and hands display, values, focus
 * and commit to the ContentEditor built for that kind.
 */
public class KindEditorPanel extends app.panels.PropertyPanel {
    private static final String editorKindKey = "editorKind";
    private ContentEditor editor;

    public KindEditorPanel(app.context.ApplicationContext appContext,
                           app.model.Repository repos, app.workitem.transit.ModelElement2 propID) {
        super(appContext, repos, propID);
        setLayout(new BorderLayout());
        add("North", modelLabel);
        // The editor field is assigned inside this add call, so it is already set when the label
        // is linked to its component below.
        add("Center",
            editor = ContentEditor.getFactory().create(resolveKind(),
                                                           appContext, repos,
                                                           propID,
                                                           propertyDescriptor.getDefaultName()));
        modelLabel.setLabelFor(editor.getEditorComponent());
        setPreferredSize(new Dimension(10, 50));
    }

    /**
     * Decides which kind of editor this property panel should offer.
     * @return the kind of editor we need
     */
    private EditorKind resolveKind() {
        // An explicit editorKind attribute always wins; the activity-based lookup runs only when
        // none is set.
        EditorKind editor = kindFromSettings(null);
        if (editor == null && modelElement instanceof app.workitem.transit.ActivityModel) {
            app.workitem.transit.ActivityModel activity = (app.workitem.transit.ActivityModel)modelElement;

            editor = kindFromState(editor, activity);
            // Each step keeps a kind already found. The model scan loops stop at once on a
            // non-null result, but the project may still be initialised.
            editor = kindFromModel(editor, activity);
        }

        // Falls back to NONE so the factory is never given null.
        if (editor == null) {
            editor = EditorKind.NONE;
        }
        return editor;
    }

    /**
     * Fetches an optional explicit editor kind from the property descriptor.
     * @param result initial value
     * @return value of the appropriate setting or initial value
     * if none was set
     */
    private EditorKind kindFromSettings(EditorKind result) {
        String kindString = propertyDescriptor.getAttribute(editorKindKey);
        // An empty attribute counts as unset.
        if (kindString != null && kindString.length() > 0) {
            // The text must match a constant name exactly, e.g. "EXECUTABLE_CONTENT". Any other
            // non-empty text makes valueOf throw IllegalArgumentException out of the constructor.
            result = EditorKind.valueOf(kindString);
        }
        return result;
    }

    /**
     * Determines the editor kind from the selected state.
     * @param result initial value
     * @param activity state whose property is to be edited
     * @return the editor kind for the state, or initial value if
     * none is specified for the state
     */
    private static EditorKind kindFromState(EditorKind result,
                                            app.workitem.transit.ActivityModel activity) {
        // With no behavior, the initial value is returned unchanged.
        Behavior behavior = activity.getBehavior();
        if (behavior != null) {
            String behaviorType = behavior.getKind();
            // The literal is the receiver, so a null kind is harmless. Kinds other than entry,
            // exit or effect leave the result unchanged.
            if ("entry".equals(behaviorType) || "exit".equals(behaviorType)) {
                result = kindFromEntryExit(result, behavior);
            } else if ("effect".equals(behaviorType)) {
                result = kindFromEffect(result, behavior);
            }
        }
        return result;
    }

    /**
     * Determines the required editor from the content of an entry or
     * exit action.
     * @param result initial value
     * @param behavior behavior object of an entry or exit action
     * @return executable content editor if we can be sure, or initial value
     */
    private static EditorKind kindFromEntryExit(EditorKind result,
                                                Behavior behavior) {
        app.workitem.transit.ModelElement2 container = behavior.getContainer();
        // Entry and exit count only when held by a state or final state; any other container keeps
        // the initial value.
        if (container instanceof StateModel ||
            container instanceof app.workitem.transit.FinalStateModel) {
            result = EditorKind.EXECUTABLE_CONTENT;
        }
        return result;
    }

    /**
     * Determines whether an effect is executable content
     * @param result initial value
     * @param behavior behavior object of an effect
     * @return executable content editor if we can be sure, or initial value
     */
    private static EditorKind kindFromEffect(EditorKind result,
                                             Behavior behavior) {
        // An effect counts only when held by a transition.
        if (behavior.getContainer() instanceof TransitionModel) {
            result = EditorKind.EXECUTABLE_CONTENT;
        }
        return result;
    }

    /**
     * Scans all states and transitions in the model for an entry, exit
     * or effect action that references this activity.
     * @param result initial value
     * @param activity currently selected activity
     * @return executable content editor if referenced, or initial value
     */
    private EditorKind kindFromModel(EditorKind result,
                                     app.workitem.transit.ActivityModel activity) {
        app.project.Project project = modelRepository.getProject();
        // The store is scanned below, so a project that is neither loaded nor created is
        // initialised first.
        if (!project.isLoaded() && !project.isCreated()) {
            // initialise the project before scanning it
            project.createNewProject();
        }

        // Transitions are searched only if no state references the activity.
        result = kindFromStates(result, activity, project);
        if (result == null) {
            result = kindFromTransitions(result, activity, project);
        }
        return result;
    }

    /**
     * Scans state objects of the model for references to the given state.
     * @param result initial value
     * @param activity currently selected activity
     * @param project project to search in
     * @return executable content editor if an entry or exit action of a
     * state references this activity; initial value otherwise
     */
    private EditorKind kindFromStates(EditorKind result,
                                      app.workitem.transit.ActivityModel activity,
                                      app.project.Project project) {
        // iterate over all States and FinalStates
        app.storage.ModelElement[] states =
            project.getStore().getElements().
            findByTypes(new String[] {"State2", "FinalState2"});
        // A null or empty result from the store returns the initial value.
        if (states != null && states.length > 0) {
            String id = activity.getId();
            // The loop stops at the first match. Every match gives the same kind, so store order
            // does not change the result.
            for (int i = 0, n = states.length;
                 result == null && i < n;
                 i++) {
                app.storage.ModelElement stateObj = states[i];
                result =
                    kindFromStateMatch(result,
                                       id, stateObj.getPropertyString(), stateObj);
            }
        }
        return result;
    }

    /**
     * Determines whether an activity is reference in the given state.
     * @param result initial value
     * @param id string to check for
     * @param propertyString string representation of a state's element
     * @param stateObj raw saved state object (unused)
     * @return executable content editor if found or already set, else initial
     */
    private static EditorKind kindFromStateMatch( EditorKind result, String id,
                                           String propertyString,
                                           app.storage.ModelElement stateObj) {
        // contains is only a cheap pre-filter. Parsing then confirms that the id is the entry or
        // exit value itself, not an incidental substring.
        if (propertyString != null && propertyString.contains(id)) {
            try {
                app.properties.PropertySet propSet =
                    app.persistence.PropertyParser.parse(propertyString);
                if (propSet != null &&
                    (hasNamedActivity(propSet, "entry", id) ||
                     hasNamedActivity(propSet, "exit", id))) {
                    // firstKind never replaces a kind that is already set.
                    result = firstKind(result, EditorKind.EXECUTABLE_CONTENT);
                }
            } catch (app.loading.LoadException le) {
                // unreadable property strings are ignored
            }
        }
        return result;
    }

    /**
     * Scans transition objects of the model for references to the given state.
     * @param result initial value
     * @param activity currently selected activity
     * @param project project to search in
     * @return executable content editor if held through effect of one of these
     * transitions or already set
     */
    private EditorKind kindFromTransitions(EditorKind result,
                                           app.workitem.transit.ActivityModel activity,
                                           app.project.Project project) {
        // iterate over all Transitions
        app.storage.ModelElement[] transitions =
            project.getStore().getElements().findByType("Transition2");
        if (transitions != null && transitions.length > 0) {
            String id = activity.getId();
            for (int i = 0, n = transitions.length;
                 result == null && i < n;
                 i++) {
                app.storage.ModelElement transitionObj = transitions[i];
                result =
                    kindFromTransitionMatch(result,
                                            id,
                                            transitionObj.getPropertyString(),
                                            transitionObj);
            }
        }
        return result;
    }

    /**
     * Determines whether an effect behavior of the given transition
     * mentions the given activity.
     * @param result initial value
     * @param id activity id to look for
     * @param propertyString persistent representation of the transition
     * @param transitionObj persistent storage object for the transition
     * @return executable content editor if a matching transition or initial value
     */
    private static EditorKind kindFromTransitionMatch(EditorKind result,
                                                      String id,
                                                      String propertyString,
                                                      app.storage.ModelElement transitionObj) {
        // Same pre-filter as for states: only strings containing the id are parsed.
        if (propertyString != null && propertyString.contains(id)) {
            try {
                app.properties.PropertySet propSet =
                    app.persistence.PropertyParser.parse(propertyString);
                if (propSet != null && hasNamedActivity(propSet, "effect", id)) {
                    result = firstKind(result, EditorKind.EXECUTABLE_CONTENT);
                }
            } catch (app.loading.LoadException le) {
                // unreadable property strings are ignored
            }
        }
        return result;
    }

    /**
     * Determines whether the given property represents a behavior
     * with a given type description string and references another
     * named entity.
     * @param propSet the property set in which to check for the statement
     * @param descriptor specifies the behavior's type
     * @param name for the referenced element
     * @return true if the statement is present in the property
     */
    private static boolean hasNamedActivity(app.properties.PropertySet propSet,
                                            String descriptor,
                                            String name) {
        boolean result = false;
        // Matches only when the value is an ElementId whose id string equals name exactly. Plain
        // strings or other value types never match.
        app.property.PropertyValue pv =
            propSet.getValue(descriptor);
        if (pv != null) {
            app.id.ElementId pvObj = pv.getReference();
            if (pvObj != null &&
                name.equals(pvObj.getId())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the current kind, or the replacement if none is set yet.
     * @param last current value
     * @param replacement to take if there is no current value
     * @return new value
     */
    private static EditorKind firstKind(EditorKind last,
                                        EditorKind replacement) {
        // A null current value takes the replacement; a non-null one is kept.
        if (last == null) {
            last = replacement;
        }
        return last;
    }

    /**
     * Delegates to the editor.
     * @param property property being edited
     * @return whether the editor accepts the property
     */
    public boolean accepts(PropertyDefinition property) {
        return editor.accepts(property);
    }

    /**
     * Read-only mode is decided when the panel joins a displayable hierarchy, not in the
     * constructor.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        Object diagramSelection =
            getPropertySheet().getDialog().getContents().getSelection();
        // Only a DiagramElement2 selection whose owner is not editable triggers it. Nothing here
        // switches read-only mode back off.
        if (diagramSelection instanceof app.diagram.DiagramElement2 &&
                !((app.diagram.DiagramElement2)diagramSelection).getDiagram().isAllowModifyForLocked()) {
            editor.setReadOnly();
        }
    }

    /**
     * Delegates to editor
     */
    @Override
    public void focusEditor() {
        editor.focusEditor();
    }

    /**
     * Passes the value to the editor.
     */
    public void setValue(EditorValue value) {
        editor.setValue(value);
    }

    /**
     * @return if the modified flag of our editor is set
     */
    public boolean isModified() {
        return editor.isModified();
    }

    /**
     * Lets the editor save its current content.
     */
    @Override
    public void commit() {
        editor.commit();
    }
}
