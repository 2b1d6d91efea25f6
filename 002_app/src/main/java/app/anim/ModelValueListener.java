/*
 * Callback for a selection of model elements. It writes the chosen elements into one named
 * property of an entry's element and shows their nicknames, comma separated, in the owning
 * ArtifactPanel. The entry's element is first ensured for the viewpoint, and if that fails nothing
 * is written.
 */
package app.anim;

import app.tagging.ModelValues;
import app.modelmenu.SelectionCallback;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.Viewpoint;

class ModelValueListener implements SelectionCallback {
    final ModelElementEntry element;
    final Viewpoint typeInfo;
    final String propertyName;
    final ArtifactPanel owner;

    ModelValueListener(final ArtifactPanel owner, final ModelElementEntry element, final Viewpoint typeInfo,
                       final String propertyName) {
        this.owner = owner;
        this.element = element;
        this.typeInfo = typeInfo;
        this.propertyName = propertyName;
    }

    public void onSelection(final ModelElement2[] modelElements) {
        if (!this.element.ensureElement(this.typeInfo)) {
            return;
        }

        // A collection property gets a fresh list, which is empty for a null selection. Any other
        // kind of property goes through ModelValues.setGenericValues with the raw array, which may
        // be null.
        if (this.element.getElement().getModelPropertyByName(this.propertyName) instanceof ElementCollectionProperty) {
            final ElementCollectionProperty property =
                    (ElementCollectionProperty) this.element.getElement().getModelPropertyByName(this.propertyName);

            final ModelElementList list = new ModelElementList();

            if (modelElements != null) {
                for (final ModelElement2 e : modelElements) {
                    list.addMetaModelElement(e);
                }
            }

            property.setValue(list);
        } else {
            ModelValues.setGenericValues(this.element.getElement(), this.propertyName, modelElements);
        }

        // Each nickname is prefixed with ", " and the first prefix is then deleted; for example, A
        // and B build ", A, B" and show "A, B".
        if (modelElements != null && modelElements.length != 0) {
            final StringBuffer list = new StringBuffer();

            for (final ModelElement2 e : modelElements) {
                list.append(", ").append(e.getNickname());
            }

            list.delete(0, ", ".length());

            this.owner.setValueText(list.toString());
        } else {
            this.owner.setValueText("");
        }

        this.owner.repaint();
    }
}
