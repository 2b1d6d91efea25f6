package app.variable;

/**
 * A variable as a template writes it, "${name}": the name between the braces, trimmed (a text
 * without the braces is the name itself).
 */
public final class VariableExpression {

    private final String name;

    private VariableExpression(String name) {
        this.name = name;
    }

    public static VariableExpression parse(String text) {
        String t = text.trim();
        if (t.startsWith("${") && t.endsWith("}")) {
            t = t.substring(2, t.length() - 1);
        }
        return new VariableExpression(t.trim());
    }

    public String getName() {
        return name;
    }
}
