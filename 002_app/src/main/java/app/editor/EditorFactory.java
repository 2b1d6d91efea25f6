package app.editor;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;
import app.model.Repository;
import app.context.ApplicationContext;

/**
 * Builds ContentEditor instances. KindEditorPanel gets its factory from ContentEditor.getFactory()
 * and may pass EditorKind.NONE.
 */
public interface EditorFactory {

    /**
     * Creates an editor of the given kind.
     * @param kind required editor kind
     * @param appContext application context
     * @param repos model repository
     * @param element to show in the editor
     * @param defaultName for new elements
     * @return an editor
     */
    public ContentEditor create(
      EditorKind kind,
      ApplicationContext appContext, Repository repos,
      ModelElement2 element, String defaultName);

    /**
     * Creates an editor of the given kind for a diagram.
     * @param kind required editor kind
     * @param repos model repository
     * @param diagSvc diagram to show in the editor
     * @param defaultName for new elements
     * @return an editor
     */
    public ContentEditor createFor(
      EditorKind kind,
      Repository repos,
      Diagram diagSvc, String defaultName);
}
