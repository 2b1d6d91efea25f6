/*
 * Renders a SUM tag by passing its property value to the generator's row context if one is set,
 * otherwise to its list context. The row context takes precedence when both are set. With neither,
 * it returns a RenderResult built from only the current context and loop.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import app.parser.ParserContext;

/**
 * Delegates the sum to the current row context or list context
 */
public class SumGenerator extends ElementTagBase {
    @Override
    public RenderResult render(
            Element e, ListTagItem item, FieldCode context, int count, int loop,
            DocxGenerator gen, ParserContext ctx
    ) throws Exception {
        SumElement sum = (SumElement) e;

        RowContext row = gen.getRowContext();
        if (row != null) {
            return row.render(sum.getValue(), context, count, loop, gen.getModel(), gen);
        }

        ListContext rep = gen.getListContext();
        if (rep != null) {
            return rep.sumValues(sum.getValue(), context, count, loop, gen.getModel(), gen);
        }

        return new RenderResult(context, loop);
    }
}
