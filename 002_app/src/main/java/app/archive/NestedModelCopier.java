/*
 * ModelCopier subclass with an empty copyNode that keeps a reference to the copier that created
 * it.
 */
package app.archive;

import app.workitem.transit.ChildItem;

class NestedModelCopier extends ModelCopier {
  final ModelCopier outer;
  
  NestedModelCopier(ModelCopier outerCopier, ChangeTracker tracker) {
    super(tracker);
    this.outer = outerCopier;
  }
  
  @Override
  protected void copyNode(ChildItem item) {}
}
