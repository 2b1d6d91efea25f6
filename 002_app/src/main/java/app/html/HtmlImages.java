package app.html;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The images of HTML text: the src attributes of its img tags, which of them are the project's
 * own files (local), and fresh names for images copied into a project.
 */
public final class HtmlImages {

    private static final HtmlImages INSTANCE = new HtmlImages();

    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:");

    private HtmlImages() {
    }

    public static HtmlImages getInstance() {
        return INSTANCE;
    }

    /** The images of the text's img tags that name a source, in the order of the text. */
    public static ImageReference[] parse(String text) {
        List<ImageReference> images = new ArrayList<>();
        if (text != null) {
            Matcher tag = IMG.matcher(text);
            while (tag.find()) {
                Matcher src = SRC.matcher(text).region(tag.start(), tag.end());
                if (src.find()) {
                    String value = src.group(2) != null ? src.group(2) : src.group(3) != null ? src.group(3) : src.group(4);
                    images.add(new ImageReference(value, src.start(), src.end()));
                }
            }
        }
        return images.toArray(new ImageReference[0]);
    }

    /** Whether the source is a file of the project: a relative name, no address (http:, data: ...) nor absolute path. */
    public static boolean isLocal(String source) {
        return source != null && !source.isEmpty() && !SCHEME.matcher(source).find()
                && !source.startsWith("/") && !source.startsWith("\\");
    }

    /** A name no image of any project has yet. */
    public String nextName() {
        return "image-" + UUID.randomUUID();
    }
}
