package app.dataview;

import docx.generate.DocxGenerator;
import app.generate.OutputContext;
import app.parser.ParserContext;
import app.workitem.transit.Questionnaire;

/**
 * Clears the layout and list context set up by ${FORM, ...}
 */
public class FormEndGenerator implements Generator {
    public RenderResult execute(
            Element e, Handler2 item, OutputContext context, int count, int loop,
            DocxGenerator gen, ParserContext ctx
    ) throws Exception {
        // The cast selects the Questionnaire overload of setLayout for the null argument.
        gen.setLayout((Questionnaire) null);
        // The list context is cleared as well, so SumGenerator no longer renders from it after the
        // form ends.
        gen.setListContext(null);
        context.getWriter().getDocumentPart().finishElement(context.getWriter());
        return null;
    }
}
