package app.model;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.workitem.transit.DescribedElement;
import app.workitem.transit.ModelElement2;

/**
 * A bookmark of the project ("Bookmark", kept in a {@link FolderElement}): shown in the Bookmarks
 * menu under its nickname, it opens the element or diagram it marks ("target").
 */
public class BookmarkElement extends DescribedElement {

    public static final String MODEL_TYPE = "Bookmark";

    static final String TARGET = "target";

    public BookmarkElement(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(BookmarkElement.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(TARGET, 9, "Target", null));
        return context;
    }

    /** The element or diagram the bookmark marks; null once that is gone. */
    public ModelElement2 getTarget() {
        return getModelPropertyAsMetaModelElement(TARGET);
    }
}
