package docx.generate;

import app.table.TableSpec;

/** Leaves tables out of those read from a Word document (WordDocumentReader.readSamples). */
public interface ItemFilter {

    /** Whether the table is left out. */
    boolean accept(TableSpec model);
}
