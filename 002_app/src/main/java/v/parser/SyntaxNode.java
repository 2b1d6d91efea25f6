package v.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed formula: a number, a property (with the text of its subscript, if any), a
 * function call (its arguments are the children), or an operator over one or two children.
 */
public class SyntaxNode {

    public enum Kind {
        NUMBER, PROPERTY, CALL, UNARY, BINARY
    }

    public final Kind kind;
    /** The operator, the function's or property's name, or the number's text. */
    public final String text;
    /** A property's subscript text, between its brackets; null without one. */
    public final String subscripts;
    public final List<SyntaxNode> children = new ArrayList<>();

    public SyntaxNode(Kind kind, String text, String subscripts) {
        this.kind = kind;
        this.text = text;
        this.subscripts = subscripts;
    }
}
