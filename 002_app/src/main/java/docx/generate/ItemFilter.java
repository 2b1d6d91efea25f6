package docx.generate;

import app.table.TableModel2;

/** Leaves tables out of those read from a Word document (WordDocumentReader.readSamples). */
public interface ItemFilter {

    /** Whether the table is left out. */
    boolean accept(TableModel2 model);
}
