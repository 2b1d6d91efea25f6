package app.document;

/**
 * Where a generated document's information comes from: its title, author, subject, keywords,
 * the information header and its content, and whether readers may change the document.
 */
public interface DocumentInfoSource {

    String getTitle();

    String getAuthor();

    String getSubject();

    String getKeywords();

    String getInfoHeader();

    String getInfoHeaderContent();

    Boolean getAllowModify();
}
