package app.dataview;

import app.project.Project;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;

/** The rows of a summary list the generated document goes through; SUM and CAL tags after the list read their values. */
public interface ListContext {

    /** The row context of the list's item. */
    RowContext create(RowHolder item);

    RenderResult sumValues(String columnProperty, FieldCode code, int start, int end, Project project, DocxGenerator generator);

    RenderResult findValue(String formula, FieldCode code, int start, int end, Project project, DocxGenerator generator);
}
