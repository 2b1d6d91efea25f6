package v.parser;

/**
 * A formula whose tokens do not form an expression: a missing operand, parenthesis or bracket, or
 * text left after the expression.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
