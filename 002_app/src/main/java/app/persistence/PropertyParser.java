package app.persistence;

import java.util.ArrayList;
import java.util.List;

import app.loading.LoadException;
import app.properties.PropertySet;

/**
 * A stored element's properties as plain text, where the ids it refers to can be found: the first
 * line is its type name and id ("State2#id"), then one line a property, "name=value". A value is a
 * quoted text ("..." with \\, \" and \n escaped), a number, true or false, an element referred to or
 * held as a part by its id ("@id"), or a list of these ("[a, b]"). Parsing gives the property set
 * back, with a part as a reference to its id.
 */
public class PropertyParser {

    private final String text;
    private int at;

    private PropertyParser(String text) {
        this.text = text;
    }

    /** The text of the set (app.storage.StoredElement.getPropertyString). */
    public static String format(PropertySet set) {
        StringBuilder out = new StringBuilder(set.getTypeName()).append('#').append(set.getId());
        for (String name : set.getNames()) {
            out.append('\n').append(name).append('=');
            formatValue(out, set.getProperty(name));
        }
        return out.toString();
    }

    private static void formatValue(StringBuilder out, Object value) {
        if (value instanceof Object[]) {
            out.append('[');
            Object[] values = (Object[]) value;
            for (int i = 0; i < values.length; i++) {
                out.append(i > 0 ? ", " : "");
                formatValue(out, values[i]);
            }
            out.append(']');
        } else if (value instanceof PropertySet.Reference) {
            out.append('@').append(((PropertySet.Reference) value).getId());
        } else if (value instanceof PropertySet) {
            out.append('@').append(((PropertySet) value).getId());
        } else if (value instanceof String) {
            out.append('"').append(((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"');
        } else {
            out.append(value);
        }
    }

    /** The property set the text gives; LoadException where it is no such text. */
    public static PropertySet parse(String text) throws LoadException {
        return new PropertyParser(text).parseSet();
    }

    private PropertySet parseSet() throws LoadException {
        int end = lineEnd();
        int hash = text.indexOf('#');
        if (hash < 0 || hash > end) {
            throw new LoadException("No stored element: " + text.substring(0, end));
        }
        PropertySet set = new PropertySet(text.substring(0, hash), text.substring(hash + 1, end));
        at = end;
        while (at < text.length()) {
            at++;
            int equals = text.indexOf('=', at);
            if (equals < 0 || equals > lineEnd()) {
                throw new LoadException("No property at " + at);
            }
            String name = text.substring(at, equals);
            at = equals + 1;
            set.setProperty(name, parseValue());
        }
        return set;
    }

    private int lineEnd() {
        int end = text.indexOf('\n', at);
        return end < 0 ? text.length() : end;
    }

    private Object parseValue() throws LoadException {
        if (at >= text.length()) {
            throw new LoadException("No value at " + at);
        }
        char first = text.charAt(at);
        if (first == '[') {
            at++;
            List<Object> values = new ArrayList<>();
            while (at < text.length() && text.charAt(at) != ']') {
                values.add(parseValue());
                if (text.startsWith(", ", at)) {
                    at += 2;
                }
            }
            at++;
            boolean references = !values.isEmpty();
            boolean texts = !values.isEmpty();
            for (Object value : values) {
                references &= value instanceof PropertySet.Reference;
                texts &= value instanceof String;
            }
            return references ? values.toArray(new PropertySet.Reference[0])
                    : texts ? values.toArray(new String[0]) : values.toArray();
        }
        if (first == '"') {
            StringBuilder value = new StringBuilder();
            for (at++; at < text.length() && text.charAt(at) != '"'; at++) {
                char c = text.charAt(at);
                if (c == '\\' && at + 1 < text.length()) {
                    c = text.charAt(++at);
                    c = c == 'n' ? '\n' : c;
                }
                value.append(c);
            }
            if (at >= text.length()) {
                throw new LoadException("Unclosed text");
            }
            at++;
            return value.toString();
        }
        int end = at;
        while (end < text.length() && ",]\n".indexOf(text.charAt(end)) < 0) {
            end++;
        }
        String token = text.substring(at, end);
        at = end;
        if (token.startsWith("@")) {
            return new PropertySet.Reference(token.substring(1));
        }
        if ("true".equals(token) || "false".equals(token)) {
            return Boolean.valueOf(token);
        }
        try {
            return Integer.valueOf(token);
        } catch (NumberFormatException e) {
            throw new LoadException("No value: " + token, e);
        }
    }
}
