package app.workitem.transit;

/**
 * Marks an element whose children a work package table leaves out.
 */
public interface ExcludedElement extends ModelElement2 {
}
