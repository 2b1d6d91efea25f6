/*
 * Adapts CollectionBinding to a DiagramElement's reference list: getCollection fetches the list,
 * accepts admits only ModelItem elements, and added or removed items go to CategoryView's
 * onElementAdded or onElementRemoved, which offer them to the category rows. The reset and dispose
 * hooks do nothing.
 */
package app.explorer;

import app.workitem.CollectionBinding;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelItem;
import app.workitem.transit.ReferenceList;

class ReferenceListener extends CollectionBinding<DiagramElement, ReferenceList, ModelItem> {
    final CategoryView owner;

    ReferenceListener(CategoryView owner) {
        this.owner = owner;
    }

    @Override
    protected ReferenceList getCollection(DiagramElement model, boolean readOnly) {
        return model.getReferenceList(readOnly);
    }

    @Override
    protected void onReset() {}

    @Override
    protected boolean accepts(ModelElement2 element) {
        return element instanceof ModelItem;
    }

    @Override
    protected void removeElement(ModelItem element) {
        owner.onElementRemoved(element);
    }

    @Override
    protected void addElement(ModelItem element) {
        owner.onElementAdded(element);
    }

    @Override
    protected String getLabel() {
        return "references";
    }

    @Override
    protected void onDispose() {}
}
