package app.docx;

/** The styles part (word/styles.xml) of a report being written; a report context makes it on first use. */
public class StyleDefinitions {
}
