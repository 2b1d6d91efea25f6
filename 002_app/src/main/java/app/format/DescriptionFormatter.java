package app.format;

/** Puts a description on one line for a row: line breaks become spaces, null becomes empty. */
public final class DescriptionFormatter {
    private DescriptionFormatter() {
    }

    public static String format(String description) {
        return description == null ? "" : description.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }
}
