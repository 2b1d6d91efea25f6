/*
 * Parses a formula by recursive descent over text read whole from a reader. The methods share one
 * cursor, pos: parse resets it, then sum, product, unary and primary each consume their part and
 * hand back a SyntaxNode subtree. Deeper levels bind tighter, so products group before sums and
 * signs before products. peek skips spaces before every token, so spaces may stand between any two
 * tokens. Lexical faults raise TokenException and structural ones ParseException.
 */
package v.parser;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a formula such as "sum(cost, tax[0]) * 2 - sumrows(cost) / 3": numbers, property names
 * (letters, digits, '_' and '.', or any text between double quotes) with an optional subscript in
 * brackets, function calls, unary minus, + - * / and parentheses, with the usual precedence.
 */
public class FormulaParser {

    private final String text;
    private int pos;

    public FormulaParser(Reader reader) {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[512];
        try {
            // Reads until end of stream; an IOException is rethrown unchecked, so the constructor
            // declares none.
            for (int n; (n = reader.read(buffer)) != -1;)
                builder.append(buffer, 0, n);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        this.text = builder.toString();
    }

    public SyntaxNode parse() throws ParseException, TokenException {
        // Resetting the cursor lets parse run again on the same text, building a fresh tree each
        // time.
        pos = 0;
        SyntaxNode node = sum();
        skipSpaces();
        // Any non-space text after the top sum is an error; for "a b" parsing stops after "a" and
        // reports "b" at 2.
        if (pos < text.length())
            throw new ParseException("Unexpected \"" + text.substring(pos) + "\" at " + pos + " in \"" + text + "\"");
        return node;
    }

    private SyntaxNode sum() throws ParseException, TokenException {
        SyntaxNode left = product();
        // Looping, rather than recursing on the right, makes operators left-associative: "a - b -
        // c" becomes -(-(a, b), c).
        for (char c; (c = peek()) == '+' || c == '-';) {
            pos++;
            left = binary(String.valueOf(c), left, product());
        }
        return left;
    }

    private SyntaxNode product() throws ParseException, TokenException {
        SyntaxNode left = unary();
        // Since sum's operands come from here, "1 + 2 * 3" yields +(1, *(2, 3)).
        for (char c; (c = peek()) == '*' || c == '/';) {
            pos++;
            left = binary(String.valueOf(c), left, unary());
        }
        return left;
    }

    private SyntaxNode unary() throws ParseException, TokenException {
        char c = peek();
        // Recursing allows stacked signs, so "--x" is UNARY(-, UNARY(-, x)).
        if (c == '-' || c == '+') {
            pos++;
            SyntaxNode node = new SyntaxNode(SyntaxNode.Kind.UNARY, String.valueOf(c), null);
            node.children.add(unary());
            return node;
        }
        return primary();
    }

    private SyntaxNode primary() throws ParseException, TokenException {
        char c = peek();
        // peek gives 0 at the end of the text, so "1 +" ends here with a missing operand.
        if (c == 0)
            throw new ParseException("Missing operand at the end of \"" + text + "\"");
        if (c == '(') {
            pos++;
            SyntaxNode node = sum();
            expect(')');
            return node;
        }
        // A leading '.' counts only before a digit: ".5" is a number, while a lone "." reaches the
        // unexpected-character error.
        if (Character.isDigit(c) || c == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1)))
            return number();
        String name;
        if (c == '"') {
            int end = text.indexOf('"', pos + 1);
            if (end == -1)
                throw new TokenException("Unclosed name at " + pos + " in \"" + text + "\"");
            // The quoted text becomes the name as is, so "a + b" in quotes is one property.
            name = text.substring(pos + 1, end);
            pos = end + 1;
        } else if (Character.isLetter(c) || c == '_') {
            int start = pos;
            // Dots join the name, so "cost.net" is one property, not two.
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_' || text.charAt(pos) == '.'))
                pos++;
            name = text.substring(start, pos);
        } else if ("+-*/)],".indexOf(c) >= 0) {
            throw new ParseException("Missing operand before \"" + c + "\" at " + pos + " in \"" + text + "\"");
        } else {
            throw new TokenException("Unexpected character '" + c + "' at " + pos + " in \"" + text + "\"");
        }
        if (peek() == '(') {
            pos++;
            SyntaxNode call = new SyntaxNode(SyntaxNode.Kind.CALL, name, null);
            if (peek() == ')') {
                pos++;
                return call;
            }
            // Each argument is a full sum, so "f(a + 1, b)" has two children; "f()" has none.
            call.children.add(sum());
            while (peek() == ',') {
                pos++;
                call.children.add(sum());
            }
            expect(')');
            return call;
        }
        String subscripts = null;
        if (peek() == '[') {
            int end = text.indexOf(']', pos);
            if (end == -1)
                throw new ParseException("Missing ']' after \"" + name + "\" in \"" + text + "\"");
            // The subscript is kept as raw text up to the first ']', trimmed and not parsed: "tax[
            // 0 ]" gives "0".
            subscripts = text.substring(pos + 1, end).trim();
            pos = end + 1;
        }
        return new SyntaxNode(SyntaxNode.Kind.PROPERTY, name, subscripts);
    }

    private SyntaxNode number() throws TokenException {
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
            pos++;
        String number = text.substring(start, pos);
        try {
            // Only checks the number: "1.2.3" is scanned whole and then rejected, and a valid
            // number keeps its text as written.
            Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw new TokenException("Bad number \"" + number + "\" at " + start + " in \"" + text + "\"");
        }
        return new SyntaxNode(SyntaxNode.Kind.NUMBER, number, null);
    }

    private void expect(char c) throws ParseException {
        if (peek() != c)
            throw new ParseException("Missing '" + c + "' at " + pos + " in \"" + text + "\"");
        pos++;
    }

    /** The next character after spaces, 0 at the end. */
    private char peek() {
        // Leaves pos on the next non-space character, so the caller's pos++ consumes exactly the
        // peeked one.
        skipSpaces();
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
            pos++;
    }

    private static SyntaxNode binary(String operator, SyntaxNode left, SyntaxNode right) {
        SyntaxNode node = new SyntaxNode(SyntaxNode.Kind.BINARY, operator, null);
        node.children.add(left);
        node.children.add(right);
        return node;
    }
}
