package v.expression;

import v.parser.SyntaxNode;

/**
 * Computes a parsed formula through its context: numbers as Doubles, properties and functions
 * from the context, and + - * / over Doubles.
 */
public class ExpressionEvaluator {

    private final FormulaContext context;

    public ExpressionEvaluator(FormulaContext context) {
        this.context = context;
    }

    /**
     * The node's value. The subscripts given here are those of a property written without its
     * own; null leaves such a property without subscripts.
     */
    public Object evaluate(SyntaxNode node, String subscripts) throws EvaluationException {
        switch (node.kind) {
        case NUMBER:
            return Double.valueOf(node.text);
        case PROPERTY:
            return context.getProperty(node.text, node.subscripts != null ? node.subscripts : subscripts);
        case CALL: {
            Argument[] arguments = new Argument[node.children.size()];
            for (int i = 0; i < arguments.length; i++)
                arguments[i] = new Argument(this, node.children.get(i), subscripts);
            return context.callFunction(node.text, arguments);
        }
        case UNARY: {
            double value = number(evaluate(node.children.get(0), subscripts));
            return "-".equals(node.text) ? -value : value;
        }
        default: {
            double left = number(evaluate(node.children.get(0), subscripts));
            double right = number(evaluate(node.children.get(1), subscripts));
            switch (node.text) {
            case "+":
                return left + right;
            case "-":
                return left - right;
            case "*":
                return left * right;
            default:
                return left / right;
            }
        }
        }
    }

    private static double number(Object value) {
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        throw new EvaluationException("Not a number: " + value);
    }
}
