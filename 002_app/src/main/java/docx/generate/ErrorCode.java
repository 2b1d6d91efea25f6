package docx.generate;

/** Why a Word document could not be read (DocxException). */
public enum ErrorCode {
    /** Reading failed for another cause (the exception's cause). */
    exception,
    /** word/document.xml is not well-formed or does not parse. */
    invalidDocument,
    /** The archive holds no word/document.xml. */
    notFoundDocument,
    /** The document holds tracked insertions (w:ins), which the reader does not take. */
    hasInsertedText
}
