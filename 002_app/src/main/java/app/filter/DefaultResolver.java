/*
 * Gives the fallback cell for a grid property. A CollectionModelProperty named "references"
 * becomes a list of entries, with each reference resolved to its target page or element where
 * possible, and any other CollectionModelProperty becomes an editable cell. Other collection
 * properties become a list of their elements. The proxy overload chooses on its boolean flag
 * between an editable cell and a list. Every path returns a non-null ResolveResult.
 */
package app.filter;

import app.diagram.GridContract;
import app.modelref.ReferenceResolver;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.CollectionModelProperty;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ModelItem;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;

/**
 * Base class for the name-specific resolvers, which call super for any name they do not handle.
 */
class DefaultResolver implements Resolver {
    @Override
    public ResolveResult resolve(final ElementCollectionProperty ec, final Project project, final GridContract gridContract) {
        if (ec instanceof CollectionModelProperty) {
            if ("references".equals(ec.getName())) {
                final ModelElement2[] metaModelElementArray = ec.getValue().toMetaModelElementArray();
                // A null element array gives a zero-length entry array, so the result is an empty
                // list rather than a failure.
                final ElementEntry[] array = new ElementEntry[(metaModelElementArray == null) ? 0 : metaModelElementArray.length];
                if (metaModelElementArray != null) {
                    for (int i = 0; i < array.length; ++i) {
                        // Elements of the references collection must be ModelItem instances for
                        // this cast to succeed.
                        final ModelItem reference = (ModelItem) metaModelElementArray[i];
                        ElementEntry entry = null;
                        // the reference type decides how the target is looked up
                        switch (reference.getType()) {
                            case 2: {
                                // Type 2 is looked up as a page in the reference's own project. A
                                // page with an element gives an entry for that element; otherwise
                                // a page with a proxy gives an entry for the proxy, checked in
                                // that order.
                                final Page page = ReferenceResolver.findPage(reference.getModelRepository().getProject(), reference.getTargetId());
                                if (page != null) {
                                    if (page.getElement() != null) {
                                        entry = new ElementEntry(page.getElement(), project, gridContract);
                                        break;
                                    }
                                    if (page.getProxy() != null) {
                                        entry = new ElementEntry(page.getProxy(), project);
                                        break;
                                    }
                                    break;
                                }
                                else {
                                    break;
                                }
                            }
                            case 5: {
                                // Type 5 is looked up as an element by the same target id.
                                final ModelElement2 element = ReferenceResolver.findElement(reference.getModelRepository().getProject(), reference.getTargetId());
                                if (element != null) {
                                    entry = new ElementEntry(element, project, gridContract);
                                    break;
                                }
                                break;
                            }
                            default: {
                                entry = null;
                                break;
                            }
                        }
                        // When no target was found, or the type is neither 2 nor 5, the entry
                        // wraps the reference itself, so every slot of the array is filled.
                        if (entry != null) {
                            array[i] = entry;
                        }
                        else {
                            array[i] = new ElementEntry(reference, project, gridContract);
                        }
                    }
                }
                // The list is keyed by the id of the element that owns the collection, together
                // with the property name.
                return new ResolveResult(new ElementListValue(ec.getModelPropertyOwner().getOwnerAsMetaModelElement().getId(), ec.getName(), array));
            }
            // Any other CollectionModelProperty is shown as an editable cell instead of a list.
            return new ResolveResult(new EditablePropertyCell(ec, gridContract));
        }
        else {
            // An element that never had the collection holds none: an empty list.
            final ModelElement2[] metaModelElementArray2 = ec.getValue() == null ? null : ec.getValue().toMetaModelElementArray();
            final ElementEntry[] array2 = new ElementEntry[(metaModelElementArray2 == null) ? 0 : metaModelElementArray2.length];
            if (metaModelElementArray2 != null) {
                for (int j = 0; j < array2.length; ++j) {
                    final ModelElement2 modelElement2 = metaModelElementArray2[j];
                    array2[j] = new ElementEntry(modelElement2, project, gridContract);
                }
            }
            return new ResolveResult(new ElementListValue(ec.getModelPropertyOwner().getOwnerAsMetaModelElement().getId(), ec.getName(), array2));
        }
    }

    @Override
    public ResolveResult resolve(final MetaModelProxy metaModelProxy, final String s, final MetaModelProxy[] array, final PropertySet[] array2, final boolean b, final Project project, final GridContract gridContract) {
        // When the flag is set, the cell is editable and the proxy array is passed to it as is.
        if (b) {
            return new ResolveResult(new EditablePropertyCell(metaModelProxy, s, array, gridContract));
        }
        // Otherwise each proxy becomes an entry, in order; a null array yields an empty list keyed
        // by the proxy's id.
        final ElementEntry[] array3 = new ElementEntry[(array == null) ? 0 : array.length];
        if (array != null) {
            for (int i = 0; i < array3.length; ++i) {
                final MetaModelProxy metaModelProxy2 = array[i];
                array3[i] = new ElementEntry(metaModelProxy2, project, gridContract);
            }
        }
        return new ResolveResult(new ElementListValue(metaModelProxy.getId(), s, array3));
    }
}
