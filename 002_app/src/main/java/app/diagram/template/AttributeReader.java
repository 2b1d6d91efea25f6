package app.diagram.template;

import app.diagram.expression.Expression;
import app.settings.LayerFilter;
import app.xml.XmlElement;
import v.variables.VariableStore;

/**
 * Reads the attributes of one template tag as the handler of that tag asks for them: text, flags
 * and numbers, each with the value to use when the tag does not set it. A flag is set by "true" or
 * "false" (in any case), a number by its decimal digits; any other text counts as not set.
 */
public class AttributeReader {

    private final XmlElement node;
    private final VariableStore variables;

    public AttributeReader(XmlElement node, VariableStore variables) {
        this.node = node;
        this.variables = variables;
    }

    /** The tag read. */
    public XmlElement getNode() {
        return node;
    }

    /** The variables of the build, for the readers of the child tags. */
    public VariableStore getVariables() {
        return variables;
    }

    public boolean isSet(String name) {
        return node.hasAttribute(name);
    }

    public String getString(String name, String defaultValue) {
        return node.hasAttribute(name) ? node.getAttribute(name) : defaultValue;
    }

    public String readString(String name, String defaultValue) {
        return getString(name, defaultValue);
    }

    /** The attribute's text; a tag without it is an error in the template. */
    public String getRequired(String name) {
        if (!node.hasAttribute(name)) {
            throw new IllegalArgumentException("<" + node.getName() + "> needs the attribute " + name);
        }
        return node.getAttribute(name);
    }

    /** The flag, or null when the tag does not set it. */
    public Boolean getBoolean(String name) {
        String text = getString(name, null);
        if (text != null) {
            text = text.trim();
            if ("true".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }

    public Boolean getOptionalBoolean(String name) {
        return getBoolean(name);
    }

    public Boolean getBooleanOrNull(String name) {
        return getBoolean(name);
    }

    public Boolean readOptionalBoolean(String name) {
        return getBoolean(name);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Boolean value = getBoolean(name);
        return value != null ? value.booleanValue() : defaultValue;
    }

    public boolean readBoolean(String name, boolean defaultValue) {
        return getBoolean(name, defaultValue);
    }

    /** The number, or null when the tag does not set it. */
    public Integer getInteger(String name) {
        String text = getString(name, null);
        if (text != null) {
            try {
                return Integer.valueOf(text.trim());
            } catch (NumberFormatException e) {
                // not a number: not set
            }
        }
        return null;
    }

    public Integer getOptionalInteger(String name) {
        return getInteger(name);
    }

    public int getInteger(String name, int defaultValue) {
        Integer value = getInteger(name);
        return value != null ? value.intValue() : defaultValue;
    }

    public Integer readInteger(String name, int defaultValue) {
        return Integer.valueOf(getInteger(name, defaultValue));
    }

    /** The attribute as an expression over the run's variables; null when neither it nor a default is given. */
    public Expression getExpression(String name, String defaultValue) {
        String text = getString(name, defaultValue);
        return text == null ? null : new Expression(text);
    }

    /** The first of the named attributes that the tag sets, as an expression; null when it sets none. */
    public Expression getExpression(String[] names) {
        for (String name : names) {
            if (isSet(name)) {
                return getExpression(name, null);
            }
        }
        return null;
    }

    /** The layers the attribute names (see LayerFilter); null when the tag does not set it. */
    public LayerFilter getLayerFilter(String name) {
        return isSet(name) ? new LayerFilter(getExpression(name, null)) : null;
    }
}
