package app.regex;

import java.awt.GraphicsEnvironment;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the filters users type into patterns: '*' stands for any text, '?' for one character,
 * everything else for itself, case aside; a pattern is found anywhere in the text it is matched
 * with. Also makes the next of a numbered series of names.
 */
public class PatternCompiler {

    private static final PatternCompiler INSTANCE = new PatternCompiler();
    private static final Pattern TRAILING_NUMBER = Pattern.compile("^(.*?)(\\d+)$");

    public static PatternCompiler getInstance() {
        return INSTANCE;
    }

    public static PatternCompiler get() {
        return INSTANCE;
    }

    /**
     * Whether the program runs without a screen, so that what it tells the user goes to the log
     * and the message pane instead of a dialog.
     */
    public boolean isValid() {
        return GraphicsEnvironment.isHeadless();
    }

    public Pattern compile(String filter) {
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : filter.toCharArray()) {
            if (c == '*' || c == '?') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
    }

    /** The next name of the series: "Step9" gives "Step10", "Step" gives "Step2". */
    public String nextNickname(String name) {
        Matcher m = TRAILING_NUMBER.matcher(name);
        if (m.matches()) {
            return m.group(1) + (Long.parseLong(m.group(2)) + 1);
        }
        return name + "2";
    }

    public String nextName(String name) {
        return nextNickname(name);
    }
}
