package app.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.diagram.GridContract;
import app.project.Project;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ReferencedByList;

/**
 * One row of a grid: the element it shows, read through its proxy, with the values of the grid's
 * columns by kind (0 an attribute, 1 a property entry, 2 a count, 3 related elements, 5 the elements an
 * attribute refers to, 6 the owner, 7 the path of owners). A row of an element of another project
 * than the grid's is fixed: it is shown but not edited.
 */
public class SearchRecord {
    /** The column of the elements the row's element refers to (its first level of references). */
    public static final String REFERENCE1 = "reference1";
    /** The columns of a user story's parts: its role, goal, benefit and acceptance criteria. */
    public static final String USER_STORY_ROLE = "userStoryRole";
    public static final String USER_STORY_GOAL = "userStoryGoal";
    public static final String USER_STORY_BENEFIT = "userStoryBenefit";
    public static final String USER_STORY_CRITERIA = "userStoryCriteria";

    private final MetaModelProxy object;
    private final String typeName;
    private final String formName;
    private final Project project;
    private final GridContract grid;

    public SearchRecord(MetaModelProxy object, String typeName, String formName, Project project, GridContract grid) {
        this.object = object;
        this.typeName = typeName;
        this.formName = formName;
        this.project = project;
        this.grid = grid;
    }

    public MetaModelProxy getObject() {
        return object;
    }

    public ModelElement2 getElement() {
        return object.getMetaModelElement();
    }

    /** The model type of the row's form; the element's own type when the form names none. */
    public String getTypeName() {
        return typeName != null ? typeName : object.getModelType();
    }

    public String getName() {
        return object.getName();
    }

    /** The project the grid shows. */
    public Project getProject() {
        return project;
    }

    public String getCurrentId() {
        return object.getId();
    }

    public boolean isLocked() {
        ModelElement2 element = getElement();
        return element != null && element.isLocked();
    }

    /** Whether the element comes from another project than the grid's (a referenced project). */
    public boolean isFixed() {
        return !GridDiagramUtil.isModelInProject(object, project);
    }

    public String getUserId() {
        ModelElement2 element = getElement();
        return element == null ? null : element.getModelPropertyAsString("userID");
    }

    /** The documentation as HTML, or as plain text when html is false. */
    public String getDocumentation(boolean html) {
        ModelElement2 element = getElement();
        if (element == null) {
            return null;
        }
        return html ? element.getModelPropertyAsHTMLString("documentation", true) : element.getModelPropertyAsString("documentation");
    }

    /**
     * The value of an attribute column: a collection of elements as the chain (or the default
     * resolver) shows it, a referenced element as a list of one, a flag as a Boolean, a number as
     * an Integer and any other property as its text.
     */
    public Object getValue(String name, ResolverChain chain) {
        ModelElement2 element = getElement();
        if (element == null) {
            return null;
        }
        ModelProperty property = element.getModelPropertyByName(name);
        if (property instanceof ElementCollectionProperty) {
            ResolverChain resolvers = chain != null ? chain : ResolverChain.ofDefault();
            return resolvers.resolve((ElementCollectionProperty) property, project, grid);
        }
        if (property == null) {
            return "name".equals(name) ? element.getName() : null;
        }
        switch (property.getPropertyType()) {
        case ModelProperty.TYPE_FLAG:
            return Boolean.valueOf(element.getModelPropertyAsBoolean(name));
        case ModelProperty.TYPE_NUMBER:
            return Integer.valueOf(element.getModelPropertyAsInt(name));
        case ModelProperty.TYPE_ELEMENT:
            return listOf(name, new ModelElement2[] {element.getModelPropertyAsMetaModelElement(name)});
        default:
            return property.getValueAsString();
        }
    }

    /** Stores the value of an attribute column: the name, a flag, a number or a text. */
    public void setValue(String name, Object value) {
        ModelElement2 element = getElement();
        if (element == null) {
            return;
        }
        if ("name".equals(name)) {
            element.setName(value == null ? null : value.toString());
        } else if (value instanceof Boolean) {
            element.setModelPropertyAsBoolean(name, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            element.setModelPropertyAsInt(name, ((Integer) value).intValue());
        } else {
            element.setModelPropertyAsString(name, value == null ? null : value.toString());
        }
    }

    /** The number of the View Count column: how many shapes on diagrams show the element. */
    public int getNumber() {
        ModelElement2 element = getElement();
        return element == null ? 0 : element.modelViewCount();
    }

    /** The elements a related-elements column looks among: every element of the repository. */
    public static ModelElement2[] findElements(ModelRepository repository) {
        List<ModelElement2> all = new ArrayList<ModelElement2>();
        for (Iterator it = repository.elementIterator(); it.hasNext();) {
            all.add((ModelElement2) it.next());
        }
        return all.toArray(new ModelElement2[all.size()]);
    }

    /**
     * The property entry of a property column: its text, the row's type as category, and how it
     * is edited (not at all when the property is read-only, in several lines when its text has
     * several).
     */
    public PropertyEntry getProperty(String name) {
        ModelElement2 element = getElement();
        ModelProperty property = element == null ? null : element.getModelPropertyByName(name);
        if (property == null) {
            return new PropertyEntry(name, null, getTypeName(), EditMode.unknownAllowEditing, null);
        }
        String value = property.getValueAsString();
        EditMode mode;
        if (!property.isEditable()) {
            mode = EditMode.nonEditable;
        } else if (value != null && value.indexOf('\n') >= 0) {
            mode = EditMode.multiline;
        } else {
            mode = EditMode.singleline;
        }
        return new PropertyEntry(name, value, getTypeName(), mode, property.getDisplayName());
    }

    /** The elements a reference attribute of the element names, as a list. */
    public Object getBoolean(String name) {
        ModelElement2 element = getElement();
        if (element == null) {
            return null;
        }
        ModelProperty property = element.getModelPropertyByName(name);
        if (property instanceof ElementCollectionProperty) {
            return listOf(name, ((ElementCollectionProperty) property).getValue().toMetaModelElementArray());
        }
        return listOf(name, new ModelElement2[] {element.getModelPropertyAsMetaModelElement(name)});
    }

    /** The owner of the element, as a list of one. */
    public Object getTooltip() {
        ModelElement2 element = getElement();
        return listOf("parent", new ModelElement2[] {element == null ? null : element.getParent()});
    }

    /** The owners of the element from the outermost down, as a list. */
    public Object getLabel() {
        List<ModelElement2> path = new ArrayList<ModelElement2>();
        ModelElement2 element = getElement();
        for (ModelElement2 owner = element == null ? null : element.getParent(); owner != null; owner = owner.getParent()) {
            path.add(0, owner);
        }
        return listOf("path", path.toArray(new ModelElement2[path.size()]));
    }

    /** Of the given elements, those related to this row's element (referring to it or referred to by it). */
    public Object getValueIn(ModelElement2[] nodes) {
        List<ModelElement2> related = new ArrayList<ModelElement2>();
        ModelElement2 element = getElement();
        if (element != null && nodes != null) {
            for (ModelElement2 node : nodes) {
                if (node != element && (refersTo(node, element) || refersTo(element, node))) {
                    related.add(node);
                }
            }
        }
        return listOf("related", related.toArray(new ModelElement2[related.size()]));
    }

    /** Whether from refers to to by one of its properties. */
    private static boolean refersTo(ModelElement2 from, ModelElement2 to) {
        for (ReferencedByList referencedBy : to.toReferencedByArray()) {
            if (referencedBy.getOwner() == from) {
                return true;
            }
        }
        return false;
    }

    private ElementListValue listOf(String name, ModelElement2[] elements) {
        List<ElementEntry> entries = new ArrayList<ElementEntry>();
        for (ModelElement2 e : elements) {
            if (e != null) {
                entries.add(new ElementEntry(e, project, grid));
            }
        }
        return new ElementListValue(object.getId(), name, entries.toArray(new ElementEntry[entries.size()]));
    }

    /** The icon of the row's model type (the grid's icon column). */
    public javax.swing.Icon getIcon() {
        return app.project.IconRegistry.getInstance().getIcon(getTypeName());
    }

    /** Whether the row's element has been deleted since the row was read (or it has none). */
    public boolean isRemoved() {
        ModelElement2 element = getElement();
        return element == null || element.isDeleted();
    }

    /** Whether the row heads a group of rows rather than showing an element: it has no element. */
    public boolean isGroupRow() {
        return getElement() == null;
    }

    /** What the row was read from: its element. */
    public ModelElement2 getSource() {
        return getElement();
    }

    /** The key of the row in what it was read from: its element's id. */
    public String getSourceKey() {
        return object.getId();
    }
}
