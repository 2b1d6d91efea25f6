/*
 * Handles project load in one pass. It first removes the editor's stored project listener from the
 * project, clears that field and invalidates the DataType model cache. It then walks every shape
 * held by the shared DataTypeCache. Each shape's view element files are read from the shape's own
 * project, and its model element starts a depth-first walk. That walk shares one visited list
 * across all shapes, so an element reached from two shapes is handled once. copyResourceFiles
 * reads each named file fully into memory and stores the bytes in the cache, keyed by the item's
 * hash code and the file path.
 */
package app.chooser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.cache.DataTypeCache;
import app.editor.DiagramShape;
import app.files.ProjectFile;
import app.files.ProjectFiles;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.ValueReferenceProperty;
import app.project.Project;
import app.project.ProjectAdapter;
import app.util.Logger2;
import app.workspace.ViewElement;

/**
 * On project load, caches the resource files referenced by each copied shape (read from the
 * project it was copied from) and by every model element reachable from it.
 */
class DataTypeExporter extends ProjectAdapter {
    final DiagramEditor owner;

    DataTypeExporter(DiagramEditor owner) {
        this.owner = owner;
    }

    @Override
    public void projectLoaded(Project project) {
        // The listener is detached and the field is nulled before any work is done, so this
        // handler is not reached through that listener again.
        project.removeProjectListener(owner.projectListener);
        owner.projectListener = null;
        project.getModelCache().invalidate("DataType");

        // One visited list serves every shape in the loop, and the capacity of 5000 only presizes
        // it. Membership uses contains, a linear scan, so each visit costs time proportional to
        // the number of elements already visited.
        ArrayList list = new ArrayList(5000);
        DataTypeCache dataTypeCache = DataTypeCache.getInstance();

        Iterator iterator = DataTypeCache.getInstance().shapeIterator();

        while (iterator.hasNext()) {
            DiagramShape shape = (DiagramShape) iterator.next();
            ViewElement diagramElement = shape.getViewElement();
            if (diagramElement != null) {
                String[] paths = diagramElement.getFilePaths();
                // A null or empty path array skips the copy. The files come from the shape's own
                // project, which is not necessarily the project passed to projectLoaded.
                if (paths != null && paths.length > 0) {
                    copyResourceFiles(diagramElement, dataTypeCache, paths, shape.getProject());
                }
            }

            // The model walk runs whether or not the shape had a view element.
            ModelElement2 modelElement = shape.getModelElement();
            if (modelElement != null) {
                collectModelElements(modelElement, list, dataTypeCache);
            }
        }
    }

    /**
     * Depth-first walk. Relationship ends lead to their relationship, and relationships lead to
     * the elements at both ends. Children and property values are followed too. The visited check stops cycles,
     * such as an end and its relationship pointing at each other.
     */
    private void collectModelElements(ModelElement2 modelElement, ArrayList<ModelElement2> list, DataTypeCache dataTypeCache) {
        // contains compares with equals, so two distinct but equal elements count as a single
        // visit.
        if (!list.contains(modelElement)) {
            // The element is added before any recursion. A relationship end that leads to its
            // relationship, which in turn leads back to it, therefore returns at once on the
            // second arrival.
            list.add(modelElement);

            modelElement.getParent();
            if (modelElement instanceof RelationshipEndModel2) {
                ModelRelationship relationship = ((RelationshipEndModel2) modelElement).getRelationship();
                if (relationship != null) {
                    collectModelElements(relationship, list, dataTypeCache);
                }
            } else if (modelElement instanceof ModelRelationship) {
                ModelRelationship relationship = (ModelRelationship) modelElement;
                ModelElement2 modelElement1 = relationship.getFromModelElement();
                if (modelElement1 != null) {
                    collectModelElements(modelElement1, list, dataTypeCache);
                }

                modelElement1 = relationship.getToModelElement();
                if (modelElement1 != null) {
                    collectModelElements(modelElement1, list, dataTypeCache);
                }
            }

            // If the element's repository or that repository's project is null, its files are
            // skipped entirely. This differs from a missing file, which still gets a cache entry.
            String[] paths = modelElement.getCopyProjectFilePaths();
            if (paths != null && paths.length > 0) {
                ModelRepository modelRepository = modelElement.getModelRepository();
                if (modelRepository != null) {
                    Project project = modelRepository.getProject();
                    if (project != null) {
                        copyResourceFiles(modelElement, dataTypeCache, paths, project);
                    }
                }
            }

            // Children are loaded before childIterator is taken, so the loop below runs over the
            // loaded set.
            TicketedElement.loadAllChild(modelElement, false);
            Iterator iterator = modelElement.childIterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Object metaModelElement = iterator.next();
                    // Children that are not model elements are ignored.
                    if (metaModelElement instanceof ModelElement2) {
                        collectModelElements(((ModelElement2) metaModelElement), list, dataTypeCache);
                    }
                }
            }

            // Three property kinds lead onward: a direct element value, a reference whose value is
            // an element, and a collection whose items are elements. Any other property type, or a
            // non-element value, is skipped.
            iterator = modelElement.modelPropertyIterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Object modelProperty = iterator.next();
                    if (modelProperty instanceof ElementProperty) {
                        ElementProperty elementProperty = (ElementProperty) modelProperty;
                        ModelElement2 propertyElement = elementProperty.getValue();
                        if (propertyElement != null) {
                            collectModelElements(propertyElement, list, dataTypeCache);
                        }
                    } else if (modelProperty instanceof ValueReferenceProperty) {
                        ValueReferenceProperty valueProperty = (ValueReferenceProperty) modelProperty;
                        Object propertyValue = valueProperty.getValue();
                        if (propertyValue instanceof ModelElement2) {
                            collectModelElements(((ModelElement2) propertyValue), list, dataTypeCache);
                        }
                    } else if (modelProperty instanceof ElementCollectionProperty) {
                        // A null collection from getValue(false) is skipped, as is a null
                        // iterator.
                        ElementCollection elementCollection = ((ElementCollectionProperty) modelProperty).getValue(false);
                        if (elementCollection != null) {
                            Iterator collectionIterator = elementCollection.metaModelElementIterator();
                            if (collectionIterator != null) {
                                while (collectionIterator.hasNext()) {
                                    Object item = collectionIterator.next();
                                    if (item instanceof ModelElement2) {
                                        collectModelElements(((ModelElement2) item), list, dataTypeCache);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void copyResourceFiles(Object itemKey, DataTypeCache dataTypeCache, String[] resourceFiles, Project project) {
        ProjectFiles projectFiles = project.getProjectFiles();

        // Every path gets one cache entry, even when the file is missing or could not be read. In
        // those cases data stays null and null is stored.
        for (int l = 0; l < resourceFiles.length; ++l) {
            ProjectFile projectFile = projectFiles.getFile(resourceFiles[l]);
            byte[] data = null;
            if (projectFile != null) {
                try {
                    InputStream stream = projectFile.openStream();
                    if (stream != null) {
                        try {
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                            try {
                                // Each read returns at most 10,240 bytes, and the loop stops at
                                // end of stream (-1). For example, a 25,000-byte file needs at
                                // least three reads.
                                byte[] dataArray = new byte[10 * 1024];
                                for (int read = stream.read(dataArray); read > 0; read = stream.read(dataArray)) {
                                    buffer.write(dataArray, 0, read);
                                }

                                data = buffer.toByteArray();
                            } finally {
                                buffer.close();
                            }
                        } finally {
                            stream.close();
                        }
                    }
                } catch (Exception e) {
                    // Failures are logged, not thrown, so the remaining paths and shapes are still
                    // processed. data keeps whatever was set before the failure, which is null if
                    // reading did not finish.
                    Logger2.warn(e);
                }
            }

            // The key is the decimal string of the item's hashCode together with the file path.
            // For example, an item with hash 42 and path a.png is stored under "42" and "a.png".
            dataTypeCache.put(String.valueOf(itemKey.hashCode()), resourceFiles[l], data);
        }
    }
}
