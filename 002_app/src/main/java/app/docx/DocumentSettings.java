package app.docx;

/** The settings part (word/settings.xml) of a report being written; a report context makes it on first use. */
public class DocumentSettings {
}
