package app.link;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds the links of an HTML text: the targets of its anchors (href), in order. */
public final class LinkParser {
    private static final Pattern HREF = Pattern.compile("<a\\s[^>]*href\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    private LinkParser() {
    }

    /** The text's links; null where it has none. */
    public static TextLink[] parseLinks(String text) {
        List<TextLink> links = new ArrayList<>();
        Matcher matcher = HREF.matcher(text);
        while (matcher.find()) {
            links.add(new TextLink(matcher.group(1)));
        }
        return links.isEmpty() ? null : links.toArray(new TextLink[0]);
    }
}
