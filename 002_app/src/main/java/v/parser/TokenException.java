package v.parser;

/**
 * A formula holding a character that starts no token, or a number or quoted name left open.
 */
public class TokenException extends Exception {

    public TokenException(String message) {
        super(message);
    }
}
