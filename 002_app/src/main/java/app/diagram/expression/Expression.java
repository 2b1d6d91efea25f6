package app.diagram.expression;

import java.util.ArrayList;
import java.util.Collection;

import app.settings.Variable;
import app.settings.VariableSettings;

/**
 * The text of a template tag's attribute, evaluated against the variables of a run: each
 * "${name}" in it stands for the value of the variable of that name, where the run's variables
 * give it a value of its own; any other reference is kept as written. A list attribute (model
 * types, stereotypes, styles) holds its items separated by commas or semicolons.
 */
public class Expression {

    private final String text;

    public Expression(String text) {
        this.text = text;
    }

    /** An expression of a fixed text. */
    public static Expression create(String text) {
        return new Expression(text);
    }

    /** The text as the template writes it. */
    public String getText() {
        return text;
    }

    /** The text with the variables it names replaced by their values. */
    public String evaluate(VariableSettings variables) {
        if (text == null || variables == null || text.indexOf("${") < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = text.indexOf("${");
        while (i >= 0) {
            int j = text.indexOf('}', i + 2);
            if (j < 0) {
                break;
            }
            sb.append(text, start, i);
            String name = text.substring(i + 2, j).trim();
            String value = valueOf(variables, name);
            sb.append(value != null ? value : text.substring(i, j + 1));
            start = j + 1;
            i = text.indexOf("${", start);
        }
        sb.append(text.substring(start));
        return sb.toString();
    }

    /** The items of the evaluated text, trimmed, empty ones left out; null for no text. */
    public String[] evaluateAll(VariableSettings variables) {
        String value = evaluate(variables);
        if (value == null) {
            return null;
        }
        Collection<String> items = new ArrayList<String>();
        for (String item : value.split("[,;]")) {
            item = item.trim();
            if (item.length() > 0) {
                items.add(item);
            }
        }
        return items.toArray(new String[items.size()]);
    }

    /** The first item of the evaluated text, or null when it holds none. */
    public String evaluateFirst(VariableSettings variables) {
        String[] items = evaluateAll(variables);
        return items == null || items.length == 0 ? null : items[0];
    }

    private static String valueOf(VariableSettings variables, String name) {
        for (Variable variable : variables.getVariables()) {
            if (variable.name.equals(name) && !variable.isUseDefault()) {
                return variable.getValue();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return text;
    }
}
