package app.docx;

/** The numbering part (word/numbering.xml) of a report being written; a report context makes it on first use. */
public class NumberingDefinitions {
}
