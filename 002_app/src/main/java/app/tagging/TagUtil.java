package app.tagging;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.model.Tag;

/** What the tag views read of a tag: its shown name, its colours and the ids of a set of tags. */
public final class TagUtil {
    private TagUtil() {
    }

    /** The name a chip or menu shows: the tag's name, or an empty text for a tag without one. */
    public static String displayName(Tag tag) {
        return tag.getName() == null ? "" : tag.getName();
    }

    public static Integer backgroundColor(Tag tag) {
        return tag.getBackgroundColor();
    }

    public static Integer textColor(Tag tag) {
        return tag.getTextColor();
    }

    /** The ids of the tags, once each; none for null. */
    public static Set<Integer> ids(Tag[] tags) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (tags != null) {
            for (Tag tag : tags) {
                ids.add(tag.getId());
            }
        }
        return ids;
    }

    /** The ids of the tags in their order. */
    public static List<Integer> idList(Tag[] tags) {
        return new ArrayList<>(ids(tags));
    }
}
