package app.diagram.template;

import java.util.Iterator;

import app.settings.VariableSettings;
import app.tagging.ModelValues;
import app.tagging.ValueResult;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.xml.XmlElement;
import v.evaluation.EvaluationContext;

/**
 * The conditions of a template tag, read from its reader: "Conditions" tags of type "OR" (one of
 * their children holds) or "AND" (all hold), nesting each other, down to "ValueChecker" tags that
 * hold where the element's property (else its tagged value) of the "property" attribute has the
 * text of the "value" attribute. Conditions side by side under the tag must all hold.
 * <p>
 * {@link #matches} answers as the callers ask it (ConditionsChecker, v.query.ElementSelector): true
 * where the conditions screen the target out, false where the target passes them.
 */
public class ResolverSupport {

    private final XmlElement node;
    /** Whether only the "Conditions" and "ValueChecker" tags under the node count (the node's other tags render). */
    private final boolean conditionsOnly;

    private ResolverSupport(XmlElement node, boolean conditionsOnly) {
        this.node = node;
        this.conditionsOnly = conditionsOnly;
    }

    /** The conditions under the reader's tag. */
    public static ResolverSupport create(AttributeReader reader) {
        return new ResolverSupport(reader.getNode(), false);
    }

    /**
     * The conditions a resolving tag's resolved element must meet: its "Conditions" and
     * "ValueChecker" tags, beside the tags it renders; null where it has none.
     */
    public static ResolverSupport readSpec(AttributeReader reader) {
        for (Iterator<XmlElement> it = reader.getNode().getChildren(); it.hasNext();) {
            if (isCondition(it.next())) {
                return new ResolverSupport(reader.getNode(), true);
            }
        }
        return null;
    }

    /** The name of the property a resolving tag reads ("property"); null where it names none. */
    public static String readProperty(AttributeReader reader) {
        String name = reader.getString("property", null);
        return name == null || name.trim().isEmpty() ? null : name.trim();
    }

    /** True where the target's element fails the conditions (see the class comment). */
    public boolean matches(ModelTarget target, VariableSettings settings, EvaluationContext context) {
        for (Iterator<XmlElement> it = node.getChildren(); it.hasNext();) {
            XmlElement condition = it.next();
            if ((!conditionsOnly || isCondition(condition)) && !holds(condition, target.modelElement)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCondition(XmlElement tag) {
        return "ValueChecker".equals(tag.getName()) || "Conditions".equals(tag.getName());
    }

    private static boolean holdAll(XmlElement parent, ModelElement2 element) {
        for (Iterator<XmlElement> it = parent.getChildren(); it.hasNext();) {
            if (!holds(it.next(), element)) {
                return false;
            }
        }
        return true;
    }

    static boolean holds(XmlElement condition, ModelElement2 element) {
        if ("ValueChecker".equals(condition.getName())) {
            String expected = condition.getAttribute("value", "");
            String actual = element == null ? null : valueOf(element, condition.getAttribute("property", ""));
            return expected.equals(actual == null ? "" : actual);
        }
        if ("Conditions".equals(condition.getName()) && "OR".equalsIgnoreCase(condition.getAttribute("type", "AND"))) {
            for (Iterator<XmlElement> it = condition.getChildren(); it.hasNext();) {
                if (holds(it.next(), element)) {
                    return true;
                }
            }
            return false;
        }
        return holdAll(condition, element);
    }

    static String valueOf(ModelElement2 element, String name) {
        ModelProperty property = element.getModelPropertyByName(name);
        if (property != null) {
            return property.getValueAsString();
        }
        ValueResult result = ModelValues.getValueOrGeneric(element, null, name, null);
        return result == null ? null : result.value;
    }
}
