package app.model;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.workitem.transit.DescribedElement;
import app.workitem.transit.MetaModelElementContainer;
import app.workitem.transit.ModelElementList2;

/**
 * A folder of the project's bookmarks ("BookmarkFolder"): its sub-folders are its children, its
 * bookmarks ("Bookmark" elements, {@link BookmarkElement}) the members of its container
 * ("bookmarks"). The first folder of the model is the root of the Bookmarks menu.
 */
public class FolderElement extends DescribedElement {

    public static final String MODEL_TYPE = "BookmarkFolder";

    static final String BOOKMARKS = "bookmarks";

    public FolderElement(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(FolderElement.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(BOOKMARKS, 6, "Bookmarks", new String[] {BookmarkElement.MODEL_TYPE}));
        return context;
    }

    /** The bookmarks of this folder; null while it has none. */
    public MetaModelElementContainer getContainer() {
        return (MetaModelElementContainer) getModelPropertyAsMetaModelElementCollection(BOOKMARKS, false);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return BOOKMARKS.equals(name) ? new MetaModelElementContainer(list) : super.r_typedList(name, list);
    }
}
