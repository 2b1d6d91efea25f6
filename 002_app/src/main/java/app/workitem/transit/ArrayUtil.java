package app.workitem.transit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Small helpers shared across the model code: null-safe comparisons of names and values, arrays
 * from collections, and searches over the element tree and its back links.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** Equal values, where two nulls are equal. */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Equal strings; with nullAsEmpty a null and an empty string count as the same text.
     */
    public static boolean isEqual(String a, String b, boolean nullAsEmpty) {
        if (nullAsEmpty) {
            a = a == null ? "" : a;
            b = b == null ? "" : b;
        }
        return isEqual(a, b);
    }

    public static boolean sameString(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean sameValue(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean textEquals(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    public static boolean sameText(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    public static boolean equals(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    public static boolean namesEqual(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean namesEqual(String a, String b, boolean nullAsEmpty) {
        return isEqual(a, b, nullAsEmpty);
    }

    /**
     * Arrays holding equal elements; unordered, each element of one must be matched by its own
     * element of the other, whatever their places. Two nulls are equal.
     */
    public static boolean equalArrays(Object[] a, Object[] b, boolean ordered) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length != b.length) {
            return false;
        }
        if (ordered) {
            return Arrays.equals(a, b);
        }
        List<Object> rest = new ArrayList<>(Arrays.asList(b));
        for (Object item : a) {
            if (!rest.remove(item)) {
                return false;
            }
        }
        return true;
    }

    /** The same elements in the same order. */
    public static boolean sameElements(Object[] a, Object[] b) {
        return equalArrays(a, b, true);
    }

    /** The numbers of the collection as ints, in its order. */
    public static int[] toIntArray(Collection<?> numbers) {
        int[] result = new int[numbers.size()];
        int i = 0;
        for (Object number : numbers) {
            result[i++] = ((Number) number).intValue();
        }
        return result;
    }

    public static double[] toDoubleArray(Collection<?> numbers) {
        double[] result = new double[numbers.size()];
        int i = 0;
        for (Object number : numbers) {
            result[i++] = ((Number) number).doubleValue();
        }
        return result;
    }

    public static double[] toPrimitive(Collection<? extends Number> numbers) {
        return toDoubleArray(numbers);
    }

    /** A model type's display name: the one its descriptor gives, else the type name itself. */
    /**
     * The operation's signature: its name and, with the parameters, their types in order, as in
     * "add(int, String)" ("add()" without).
     */
    public static String getSignature(ModelElement2 operation, boolean withParameters) {
        return createKey(operation, withParameters, operation.getName());
    }

    /** The operation's signature under its nickname (createKey with the nickname). */
    public static String createDefaultKey(ModelElement2 operation, boolean withParameters) {
        return createKey(operation, withParameters, operation.getNickname());
    }

    /** The signature the operation would have under the name: "name(int, String)" with the parameters. */
    public static String createKey(ModelElement2 operation, boolean withParameters, String name) {
        StringBuilder signature = new StringBuilder(String.valueOf(name)).append('(');
        if (withParameters) {
            ModelElement2[] parameters = operation.toChildrenArray("Parameter");
            for (int i = 0; i < parameters.length; i++) {
                if (i > 0) {
                    signature.append(", ");
                }
                signature.append(parameters[i].getModelPropertyAsString("type"));
            }
        }
        return signature.append(')').toString();
    }

    public static String toDisplayName(String modelType) {
        alvotor.metamodel.ModelContext context = ModelRegistry.getInstance().getContext(modelType);
        if (context instanceof alvotor.metamodel.ModelClassDescriptor) {
            String name = ((alvotor.metamodel.ModelClassDescriptor) context).getName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return modelType;
    }

    /**
     * The caption of a model type's property: the display name its descriptor gives it, "Name" for
     * an element's own name; where the descriptor names none, the property's own name with
     * keyWhenUnknown, else null.
     */
    public static String getPropertyCaption(String modelType, String propertyName, boolean keyWhenUnknown) {
        alvotor.metamodel.ModelContext context = ModelRegistry.getInstance().getContext(modelType);
        alvotor.metamodel.AttributeDefinition attribute = context == null ? null : context.getAttribute(propertyName);
        if (attribute != null) {
            return attribute.getDisplayName();
        }
        if (TicketedElement.NAME.equals(propertyName)) {
            return "Name"; // every element's own name, as TicketedElement shows it
        }
        return keyWhenUnknown ? propertyName : null;
    }

    /** A member's name under its class: "class.member", or the one that is there. */
    public static String joinName(String className, String memberName) {
        if (className == null || className.isEmpty()) {
            return memberName;
        }
        return memberName == null || memberName.isEmpty() ? className : className + "." + memberName;
    }

    /** The names from the top of the tree down to the element, joined by the delimiter. */
    public static String qualifiedName(ParentElement element, String delimiter) {
        StringBuilder name = new StringBuilder();
        for (ParentElement e = element; e != null; e = e.getParent()) {
            if (name.length() > 0) {
                name.insert(0, delimiter);
            }
            name.insert(0, e.getName() == null ? "" : e.getName());
        }
        return name.toString();
    }

    public static String pathOf(ParentElement element, String delimiter) {
        return qualifiedName(element, delimiter);
    }

    /** The name a shape shows: the name of the model element it shows, or null. */
    public static String nameOf(app.diagram.DiagramElement2 element) {
        return element == null ? null : element.getNameText();
    }

    /** The name of the proxy's element, or null. */
    public static String nameOf(MetaModelProxy proxy) {
        return proxy == null ? null : proxy.getName();
    }

    /**
     * The proxy's name preceded by its parents' ("Shop::Order"), the style option's delimiter
     * between them; with typeLevel, its type's name follows in brackets, and with nickname the
     * element's nickname stands for its name where it has one.
     */
    public static String fullName(MetaModelProxy proxy, boolean typeLevel, boolean nickname) {
        ModelElement2 element = proxy.getMetaModelElement();
        String name = nickname && proxy.getNickname() != null ? proxy.getNickname() : proxy.getName();
        if (element != null && element.getParent() != null) {
            String delimiter = app.context.AppContext.getInstance().getOptions().getPathStyle() == 1 ? "." : "::";
            name = qualifiedName(element.getParent(), delimiter) + delimiter + (name == null ? "" : name);
        }
        return typeLevel ? name + " (" + app.project.IconRegistry.getInstance().getTypeName(proxy.getModelType()) + ")" : name;
    }

    /** The direct children of the parent that have one of the types (any type for null) and pass the filter. */
    public static ModelElement2[] findChildren(ModelElement2 parent, String[] types, ModelFilter filter) {
        List<ModelElement2> found = new ArrayList<>();
        for (ModelElement2 child : parent.toChildrenArray()) {
            if (matches(child, types, filter)) {
                found.add(child);
            }
        }
        return found.toArray(new ModelElement2[0]);
    }

    /** The elements of the array that have one of the types (any type for null) and pass the filter. */
    public static ModelElement2[] filterByTypes(ModelElement2[] elements, String[] types, ModelFilter filter) {
        List<ModelElement2> found = new ArrayList<>();
        for (ModelElement2 element : elements) {
            if (matches(element, types, filter)) {
                found.add(element);
            }
        }
        return found.toArray(new ModelElement2[0]);
    }

    /** The descendants of the element, at any depth, that have one of the types and pass the filter. */
    public static ModelElement2[] collectMatching(ModelElement2 outer, String[] types, ModelFilter filter) {
        List<ModelElement2> found = new ArrayList<>();
        collect(outer, types, filter, found);
        return found.toArray(new ModelElement2[0]);
    }

    public static ModelElement2[] collectElements(ModelElement2 parent, String[] types, ModelFilter filter) {
        return collectMatching(parent, types, filter);
    }

    private static void collect(ModelElement2 parent, String[] types, ModelFilter filter, List<ModelElement2> found) {
        for (ModelElement2 child : parent.toChildrenArray()) {
            if (matches(child, types, filter)) {
                found.add(child);
            }
            collect(child, types, filter, found);
        }
    }

    private static boolean matches(ModelElement2 element, String[] types, ModelFilter filter) {
        if (types != null && !Arrays.asList(types).contains(element.getModelType())) {
            return false;
        }
        return filter == null || filter.isInScope(element);
    }

    /**
     * The first element of the type that refers to the target through the named property, or null.
     */
    public static ModelElement2 findReferencingElement(ModelElement2 target, String type, String propertyName) {
        ModelElement2[] found = findReferencingElements(target, type, propertyName, false);
        return found.length == 0 ? null : found[0];
    }

    public static ModelElement2 findChild(ModelElement2 target, String type, String propertyName) {
        return findReferencingElement(target, type, propertyName);
    }

    /**
     * The elements of the type that refer to the target through the named property; with
     * skipDeleted, deleted ones are left out.
     */
    public static ModelElement2[] findReferencingElements(ModelElement2 target, String type, String propertyName,
            boolean skipDeleted) {
        List<ModelElement2> found = new ArrayList<>();
        for (Iterator<?> i = target.referencedByIterator(); i.hasNext();) {
            ReferencedByList link = (ReferencedByList) i.next();
            ModelElement2 owner = link.getOwner();
            if (owner != null && propertyName.equals(link.getPropertyName())
                    && (type == null || type.equals(owner.getModelType()))
                    && !(skipDeleted && owner.isDeleted()) && !found.contains(owner)) {
                found.add(owner);
            }
        }
        return found.toArray(new ModelElement2[0]);
    }

    /**
     * The stereotypes of the model for the base type; with any set, also those that name no base
     * type and so apply to every type.
     */
    public static ModelElement2[] findStereotypes(String baseType, ModelRepository model, boolean any) {
        List<ModelElement2> result = new ArrayList<>();
        for (Iterator it = model.getElementsOfType("Stereotype"); it.hasNext();) {
            Object e = it.next();
            if (e instanceof ModelElement3) {
                String base = ((ModelElement3) e).getBaseType();
                if (baseType.equals(base) || (any && (base == null || base.isEmpty()))) {
                    result.add((ModelElement2) e);
                }
            }
        }
        return result.toArray(new ModelElement2[0]);
    }

    /** The elements of the type whose named property refers to the element; with skipDeleted, deleted ones are left out. */
    public static ModelElement2[] findRelated(ModelElement2 element, String type, String propertyName, boolean skipDeleted) {
        return findReferencingElements(element, type, propertyName, skipDeleted);
    }

    /** Whether a value matches a filter's value: equal texts, null taken as empty when asked. */
    public static boolean matchesValue(String value, String pattern, boolean nullAsEmpty) {
        return textEquals(value, pattern, nullAsEmpty);
    }

    /** The name an element is shown by: its nickname, else its name. */
    public static String displayName(ModelElement2 element) {
        String nickname = element.getNickname();
        return nickname != null && !nickname.isEmpty() ? nickname : element.getName();
    }

    /** Whether two model type names are the same type. */
    public static boolean typesMatch(String a, String b) {
        return ObjectUtil.equal(a, b);
    }

    /**
     * A grid column's title for an attribute: the caption the first of the filter's types gives
     * it, else the attribute's key; with localize, in the user's language.
     */
    public static String formatColumnName(ElementFilter filter, String key, boolean localize) {
        String title = null;
        String[] types = filter == null ? null : filter.getModelTypes();
        for (int i = 0; types != null && title == null && i < types.length; i++) {
            title = getPropertyCaption(types[i], key, false);
        }
        if (title == null) {
            title = key;
        }
        return localize ? app.i18n.Messages.translate(title) : title;
    }

    /** Whether elements of the type are members of a class (attributes, operations, parameters), made only inside one. */
    public static boolean isMemberType(String modelType) {
        return "Attribute".equals(modelType) || "Operation".equals(modelType) || "Parameter".equals(modelType);
    }

    /**
     * Whether elements of the type are the model's internal holders (the containers of
     * relationships, tagged values, columns ...), which are never shown to the user as elements.
     */
    public static boolean isHiddenType(String modelType) {
        return modelType != null && modelType.endsWith("Container");
    }

    /** Whether the element can be drawn on a diagram of the project: one of its own live elements. */
    public static boolean canVisualize(ModelElement2 element, app.project.Project project) {
        return element != null && !element.isDeleted() && project != null
                && project.getProjectModel().containsElement(element);
    }

    /** The proxy's name, with its type's name in brackets when withType ("Order (Class)"). */
    public static String getDisplayName(MetaModelProxy proxy, boolean withType) {
        String name = proxy.getName();
        if (!withType) {
            return name;
        }
        return name + " (" + app.project.IconRegistry.getInstance().getTypeName(proxy.getModelType()) + ")";
    }

    /** Whether the element may be edited from the project: one of its own, not held locked. */
    public static boolean isEditable(ModelElement2 element, app.project.Project project) {
        return element != null && element.canModify() && project.getProjectModel().containsElement(element);
    }

    /**
     * The element of the model type whose collection property lists the element (a form part
     * listing an artifact definition); null when none does.
     */
    public static ModelElement2 findOwner(ModelElement2 element, String modelType, String property) {
        ModelRepository repository = element.getModelRepository();
        if (repository == null) {
            return null;
        }
        for (ModelElement2 owner : repository.getElementsByType(modelType)) {
            ElementCollection listed = owner.getModelPropertyAsMetaModelElementCollection(property, false);
            if (listed != null && listed.containsMetaModelElement(element)) {
                return owner;
            }
        }
        return null;
    }

    /** The element a stand-in (an element added for one of a linked project) stands for, as a proxy; the element's own where none is found. */
    public static MetaModelProxy loadTarget(ModelElement2 element) {
        ModelElement2 source = getSource(element);
        return (source != null ? source : element).getMetaModelProxy();
    }

    /** Whether the stand-in's element is found in a linked project. */
    public static boolean hasSource(ModelElement2 element) {
        return getSource(element) != null;
    }

    /** The element of a linked project that the element stands for; null where none is found. */
    public static ModelElement2 getSource(ModelElement2 element) {
        return element.getMirrorSource();
    }

    /**
     * Opens the projects the project links to (as a mirrored element's properties name its
     * source there), so that the mirrors' sources can be read.
     */
    public static void checkMirror(app.project.Project project, app.properties.PropertySet properties) {
        app.reference.ProjectReferences links = project == null || properties == null ? null
                : project.getLinkProjectsInfo(false);
        if (links != null) {
            for (app.reference.ProjectReference link : links.getReferences()) {
                link.resolve(project);
            }
        }
    }

    /** The target project's diagram of the shape's diagram's id takes the links of the shape's diagram it lacks. */
    public static void copyLinks(app.project.Project source, app.project.Project target, app.diagram.DiagramElement2 element) {
        if (element.getDiagram() != null) {
            copyLinks(source, target, element.getDiagram());
        }
    }

    /** The target project's diagram of the same id takes the links of the diagram it lacks. */
    public static void copyLinks(app.project.Project source, app.project.Project target, app.diagram.Diagram diagram) {
        app.diagram.Diagram copy = target.getDiagramSet().findDiagram(diagram.getId());
        app.diagram.DiagramLinkList links = diagram.getLinks(false);
        if (copy instanceof app.diagram.DiagramElement && copy != diagram && links != null) {
            for (Iterator<app.diagram.DiagramLink> it = links.iterator(); it.hasNext();) {
                app.diagram.DiagramLink link = it.next();
                ((app.diagram.DiagramElement) copy).putLink(link.getName(), link.getTarget());
            }
        }
    }
}
