package app.project;

/** The label shown for a built-in attribute that no type descriptor names: its words spaced out. */
public final class AttributeLabels {

    private AttributeLabels() {
    }

    /**
     * "userIDLastNumericValue" gives "User ID Last Numeric Value", "documentation_plain"
     * "Documentation Plain".
     */
    public static String toLabel(String attributeName) {
        if (attributeName == null) {
            return null;
        }
        StringBuilder label = new StringBuilder();
        char[] chars = attributeName.replace('_', ' ').trim().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            boolean wordStart = i > 0 && Character.isUpperCase(c) && chars[i - 1] != ' '
                    && (Character.isLowerCase(chars[i - 1]) || (i + 1 < chars.length && Character.isLowerCase(chars[i + 1])));
            if (wordStart) {
                label.append(' ');
            }
            label.append(label.length() == 0 || label.charAt(label.length() - 1) == ' ' ? Character.toUpperCase(c) : c);
        }
        return label.toString();
    }
}
