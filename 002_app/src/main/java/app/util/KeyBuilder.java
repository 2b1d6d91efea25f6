package app.util;

/**
 * Builds the key of a menu item or category from its parts, such as "presentationOption" and
 * "businessLayer": the parts joined by "/", empty parts left out.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static String build(String... parts) {
        StringBuilder key = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (key.length() > 0) {
                    key.append('/');
                }
                key.append(part);
            }
        }
        return key.toString();
    }
}
