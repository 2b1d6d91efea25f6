/*
 * Element factory that asks the repository for a new element of kind "property" and hands out
 * PropertyNode instances for tables.
 */
package app.editor;

import app.model.AttributeModel;
import app.workitem.transit.ModelElement2;
import app.model.ModelNode;
import app.model.PropertyNode;
import app.model.Repository;

class DefaultNodeFactory implements ModelElementFactory {
    final PropertyEditorPanel owner;

    DefaultNodeFactory(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public ModelElement2 createProperty(Repository repos,
            String elementName, boolean isAttribute) {

        ModelElement2 property =
            repos.createElement(elementName, "property", isAttribute, true);
        // Only attribute-model results are marked structural; other element types from
        // createElement are returned unchanged.
        if (property instanceof AttributeModel) {
            ((AttributeModel) property).setStructural(true);
        }
        return property;
    }

    public ModelNode createNode() {
        return new PropertyNode();
    }
}
