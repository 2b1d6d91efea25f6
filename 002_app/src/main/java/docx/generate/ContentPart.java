package docx.generate;

/** A piece of a block read from a Word document: a text, a picture, a table, a note or a content row. */
public interface ContentPart {
}
