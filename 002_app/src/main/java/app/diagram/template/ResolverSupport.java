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

    private ResolverSupport(XmlElement node) {
        this.node = node;
    }

    /** The conditions under the reader's tag. */
    public static ResolverSupport create(AttributeReader reader) {
        return new ResolverSupport(reader.getNode());
    }

    /** True where the target's element fails the conditions (see the class comment). */
    public boolean matches(ModelTarget target, VariableSettings settings, EvaluationContext context) {
        return !holdAll(node, target.modelElement);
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

    private static String valueOf(ModelElement2 element, String name) {
        ModelProperty property = element.getModelPropertyByName(name);
        if (property != null) {
            return property.getValueAsString();
        }
        ValueResult result = ModelValues.getValueOrGeneric(element, null, name, null);
        return result == null ? null : result.value;
    }
}
