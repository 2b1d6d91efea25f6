package app.dataview;

import app.model.Template;
import app.naming.ElementNames;
import app.parser.ParserContext;
import app.project.Project;
import app.settings.VariableSettings;
import app.types.TemplateType;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import docx.generate.RenderBuilder;
import v.formula.FormulaEvaluator;
import v.formula.Values;

/**
 * The element a repeated row (or table) of the generated document stands for, with its number in
 * the list: its properties and templates written in place of the row's tags. A row that collects
 * keeps the numbers its properties show, for the SUM and CAL tags of the row and of the list.
 */
public class ElementRow implements RowContext {
    private final ModelElement2 element;
    private final Viewpoint spec;
    private final String number;
    private final VariableSettings options;
    private final boolean rowScoped;
    private final boolean tableScoped;
    private final boolean collecting;
    private final Values values = new Values();

    public ElementRow(ModelElement2 element, Viewpoint spec, String number, VariableSettings options,
            boolean rowScoped, boolean tableScoped, boolean collecting) {
        this.element = element;
        this.spec = spec;
        this.number = number;
        this.options = options;
        this.rowScoped = rowScoped;
        this.tableScoped = tableScoped;
        this.collecting = collecting;
    }

    /** The numbers the row's properties showed, by property name. */
    public Values getValues() {
        return values;
    }

    private static RenderResult write(String text, FieldCode code, int start, int end, DocxGenerator generator) {
        RenderBuilder builder = new RenderBuilder(code, start, end, generator.getStylesPart());
        builder.begin();
        if (text != null && !text.isEmpty()) {
            builder.appendText(text, null, true);
        }
        return builder.finish();
    }

    @Override
    public RenderResult renderProperty(PropertyTag property, FieldCode code, int start, int end, Project project, DocxGenerator generator) {
        String value = element.getModelPropertyAsString(property.getName());
        if (collecting && value != null) {
            try {
                Double number = Double.valueOf(value.trim());
                values.setValue(property.getName(), number);
                values.setRowValue(0, element, property.getName(), number);
            } catch (NumberFormatException e) {
                // not a number: nothing to sum
            }
        }
        return write(value, code, start, end, generator);
    }

    /** The template XML of the name for the element's type, rendered for the element in place of the tag. */
    @Override
    public RenderResult renderTemplate(String templateName, FieldCode code, int start, int end, String objectKey,
            ParserContext templates, Project project, DocxGenerator generator) throws Exception {
        RenderBuilder builder = new RenderBuilder(code, start, end, generator.getStylesPart());
        builder.begin();
        Template template = templates.findTemplate(TemplateType.Element, element.getModelType(), templateName);
        if (template != null) {
            generator.insertDiagramAt(template, generator.getDesignContext(), ElementNames.nameOf(element), 3, builder, null);
        }
        return builder.finish();
    }

    @Override
    public String getContent() {
        return number;
    }

    @Override
    public RenderResult evaluate(String expression, FieldCode code, int start, int end, Project project, DocxGenerator generator) {
        Double value = FormulaEvaluator.evaluate(expression, element, new Values[] { values });
        return write(value == null ? null : SumElement.formatNumber(value.doubleValue()), code, start, end, generator);
    }

    @Override
    public RenderResult render(String property, FieldCode code, int start, int end, Project project, DocxGenerator generator) {
        Double value = property == null ? Double.valueOf(values.total()) : values.getValue(property);
        return write(SumElement.formatNumber(value == null ? 0 : value.doubleValue()), code, start, end, generator);
    }

    @Override
    public boolean isTableScoped() {
        return tableScoped;
    }

    @Override
    public boolean isRowScoped() {
        return rowScoped;
    }
}
