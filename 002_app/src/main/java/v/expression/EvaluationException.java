package v.expression;

/**
 * A formula that parses but cannot be computed: an unknown property or function, or an operand
 * that is no number.
 */
public class EvaluationException extends RuntimeException {

    public EvaluationException(String message) {
        super(message);
    }
}
