package app.diagram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import alvotor.metamodel.ModelContext;
import app.context.ApplicationContext;
import app.undo.ElementAddedEvent;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementSet;
import app.workitem.transit.PageModel;

/**
 * A fishbone (cause and effect) diagram: the problem its head names ("problem", the diagram's name
 * until set) and its categories, the bones along its spine (its "FishboneCategory" children, in
 * the order of their position), each with its causes. Categories highlighted in its window are
 * its selection.
 */
public class FishboneDocument extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "FishboneDiagram";
    private static final String PROBLEM = "problem";
    private static final String PAGE_LAYOUT = "pageLayout";

    private PageModel pageModel;
    private List<FishboneCategoryModel> highlighted = Collections.emptyList();

    public FishboneDocument(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The problem the head names; the diagram's name while none is set. */
    public String getDocumentName() {
        String problem = getLink(PROBLEM);
        return problem != null ? problem : getName();
    }

    /** Names the problem, undoably; "problem" is fired. */
    public void setDocumentName(String problem) {
        String old = getLink(PROBLEM);
        if (!java.util.Objects.equals(old, problem)) {
            ApplicationContext.getInstance().record(new app.history.UndoAction() {
                private String other = old;

                public void swap() {
                    String now = getLink(PROBLEM);
                    setLink(PROBLEM, other);
                    other = now;
                }
            });
            setLink(PROBLEM, problem);
        }
    }

    /** The title an export or print of the diagram is given: its name and its problem. */
    public String getDisplayTitle() {
        String problem = getDocumentName();
        return problem == null || problem.equals(getName()) ? getName() : getName() + " - " + problem;
    }

    /** The side of the page the head is on (PageModel.HEAD_RIGHT unless set). */
    public String getPageLayout() {
        String layout = getLink(PAGE_LAYOUT);
        return layout != null ? layout : PageModel.HEAD_RIGHT;
    }

    /** The page model of the diagram; with create, made the first time it is asked for. */
    public PageModel createPageModel(boolean create, String layout) {
        if (pageModel == null && create) {
            pageModel = new PageModel(this, layout);
        }
        return pageModel;
    }

    /** The categories, in the order of their position along the spine. */
    public List<FishboneCategoryModel> getCategories() {
        List<FishboneCategoryModel> categories = new ArrayList<>();
        for (ModelElement2 child : toChildrenArray()) {
            if (child instanceof FishboneCategoryModel) {
                categories.add((FishboneCategoryModel) child);
            }
        }
        categories.sort(Comparator.comparingInt(FishboneCategoryModel::getPosition));
        return categories;
    }

    /** A new category, last along the spine, as one undoable step. */
    public FishboneCategoryModel createCategory(String name) {
        int position = 0;
        for (FishboneCategoryModel category : getCategories()) {
            position = Math.max(position, category.getPosition() + 1);
        }
        FishboneCategoryModel category = (FishboneCategoryModel) createChild("FishboneCategory", name);
        category.setNickname(name);
        category.setPosition(position);
        ApplicationContext.getInstance().record(new ElementAddedEvent(category, true));
        return category;
    }

    /** The category that is the element or holds it among its causes (or theirs); null when none does. */
    public FishboneCategoryModel categoryOf(ModelElement2 element) {
        for (FishboneCategoryModel category : getCategories()) {
            if (category == element || holds(category.getCauses(false), element)) {
                return category;
            }
        }
        return null;
    }

    private static boolean holds(ModelElementSet causes, ModelElement2 element) {
        for (ModelElement2 cause : causes != null ? causes.toMetaModelElementArray() : new ModelElement2[0]) {
            if (cause == element || holds(((FishboneCauseModel) cause).getSubCauses(false), element)) {
                return true;
            }
        }
        return false;
    }

    /** The category highlighted first; null when none is. */
    public FishboneCategoryModel getSelection() {
        return highlighted.isEmpty() ? null : highlighted.get(0);
    }

    /** Highlights the categories (the window's selection); "selection" is fired. */
    public void highlightCategories(List<FishboneCategoryModel> categories) {
        List<FishboneCategoryModel> old = highlighted;
        highlighted = new ArrayList<>(categories);
        r_firePropertyChange("selection", old, highlighted);
    }
}
