package v.expression;

import v.parser.SyntaxNode;

/**
 * A function call's argument, computed each time the function evaluates it, so that a function
 * can compute it once per row or with its context in another state.
 */
public class Argument {

    private final ExpressionEvaluator evaluator;
    private final SyntaxNode node;
    private final String subscripts;

    Argument(ExpressionEvaluator evaluator, SyntaxNode node, String subscripts) {
        this.evaluator = evaluator;
        this.node = node;
        this.subscripts = subscripts;
    }

    public Object evaluate() {
        return evaluator.evaluate(node, subscripts);
    }
}
