/*
 * Undoes what a form tag set up by clearing the generator's layout and list context. With no
 * layout, TextGenerator returns to reading artifacts from the current step.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import app.parser.ParserContext;
import app.workitem.transit.Questionnaire;

/**
 * Clears the layout and list context set up by ${FORM, ...}
 */
public class FormEndGenerator implements Generator {
    public RenderResult render(
            Element e, ListTagItem item, FieldCode context, int count, int loop,
            DocxGenerator gen, ParserContext ctx
    ) throws Exception {
        // The cast makes the null argument select the Questionnaire overload of setLayout.
        gen.setLayout((Questionnaire) null);
        gen.setListContext(null);
        context.finishElement();
        return null;
    }
}
