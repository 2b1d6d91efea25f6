package app.dataview;

import app.parser.ParserContext;
import app.project.Project;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;

/**
 * The element a repeated row (or table) of the generated document stands for: the PROPERTY,
 * TEMPLATE, NUM, SUM and CAL tags of the row write from it.
 */
public interface RowContext {

    RenderResult renderProperty(PropertyTag property, FieldCode code, int start, int end, Project project, DocxGenerator generator);

    RenderResult renderTemplate(String templateName, FieldCode code, int start, int end, String objectKey,
            ParserContext templates, Project project, DocxGenerator generator) throws Exception;

    /** The row's number in its list, as a NUM tag shows it. */
    String getContent();

    RenderResult evaluate(String expression, FieldCode code, int start, int end, Project project, DocxGenerator generator);

    /** The row's value of the property (or, with none named, the sum of the row's values), as a SUM tag in the row shows it. */
    RenderResult render(String property, FieldCode code, int start, int end, Project project, DocxGenerator generator);

    /** Whether the row context ends with the table (a table repeated per element). */
    boolean isTableScoped();

    /** Whether the row context ends with the row (a row repeated per element). */
    boolean isRowScoped();
}
