/*
 * Element factory that passes property creation straight to the repository's createProperty and
 * supplies ModelNode.createDefault nodes; unlike DefaultNodeFactory, it sets no structural flag.
 */
package app.editor;

import app.workitem.transit.ModelElement2;
import app.model.ModelNode;
import app.model.Repository;

class ModelNodeFactory implements ModelElementFactory {
    final PropertyEditorPanel owner;

    ModelNodeFactory(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public ModelElement2 createProperty(Repository repos,
            String elementName, boolean isAttribute) {
        return repos.createProperty(
          elementName, isAttribute);
    }

    public ModelNode createNode() {
        return ModelNode.createDefault();
    }
}
