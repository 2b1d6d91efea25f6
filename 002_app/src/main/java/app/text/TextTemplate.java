package app.text;

import app.diagram.template.DefaultFormatContext;
import app.diagram.template.IdTemplate;
import app.htmlutil.HtmlUtils;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * A text holding "${...}" placeholders (a report cell's label or value such as "${parent.name}:
 * ${name}"), expanded against the element of its row as the template engine's id patterns are
 * (app.diagram.template.IdTemplate): the element's properties, its parent, children and diagrams.
 */
public final class TextTemplate {

    private TextTemplate() {
    }

    /** Whether the text holds a placeholder: a "${" closed by a "}". */
    public static boolean containsTemplate(String text) {
        int start = text == null ? -1 : text.indexOf("${");
        return start > -1 && text.indexOf('}', start) > -1;
    }

    /** The text with its placeholders filled from the element, as it stands (markup kept). */
    public static String expand(String text, MetaModelProxy element, ModelRepository model) {
        return expand(text, element, model, true);
    }

    /**
     * The text with its placeholders filled from the element; keepMarkup false escapes the
     * result for HTML (a plain text shown in an HTML cell).
     */
    public static String expand(String text, MetaModelProxy element, ModelRepository model, boolean keepMarkup) {
        Object target = element == null || element.getMetaModelElement() == null ? element : element.getMetaModelElement();
        String expanded = new IdTemplate(text).format(target, new DefaultFormatContext(model == null ? null : model.getProject()));
        return keepMarkup ? expanded : HtmlUtils.escape(expanded);
    }
}
