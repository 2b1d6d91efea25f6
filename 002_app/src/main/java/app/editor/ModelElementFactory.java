package app.editor;

import app.workitem.transit.ModelElement2;
import app.model.ModelNode;
import app.model.Repository;

/**
 * Lets PropertyEditorPanel switch how properties and nodes are created. DefaultNodeFactory and
 * ModelNodeFactory are the implementations here.
 */
interface ModelElementFactory {

    /**
     * Creates a property with the given name and type.
     * @param repos of a new property
     * @param name of the property
     * @param isAttribute passed on to the repository
     * @return a model element of the appropriate type
     */
    public ModelElement2 createProperty(Repository repos,
      String name, boolean isAttribute);

     /**
      * Creates an appropriate node of a suitable kind.
      * @return a kind of node that can be shown in an associated table
      */
    ModelNode createNode();
}
