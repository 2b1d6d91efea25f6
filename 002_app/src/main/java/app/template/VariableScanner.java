package app.template;

import java.util.ArrayList;
import java.util.List;

import app.variable.VariableExpression;

/**
 * Finds the variables ("${name}") written in a template's text, in their order; an opening "${"
 * without its closing brace is text.
 */
public final class VariableScanner {

    private VariableScanner() {
    }

    public static VariableOccurrence[] findVariables(String text) {
        List<VariableOccurrence> found = new ArrayList<VariableOccurrence>();
        int i = text.indexOf("${");
        while (i >= 0) {
            int j = text.indexOf('}', i + 2);
            if (j < 0) {
                break;
            }
            String variable = text.substring(i, j + 1);
            String name = VariableExpression.parse(variable).getName();
            found.add(new VariableOccurrence(i, j, variable, name.indexOf('.') < 0));
            i = text.indexOf("${", j + 1);
        }
        return found.toArray(new VariableOccurrence[found.size()]);
    }
}
