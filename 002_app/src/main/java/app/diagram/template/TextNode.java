package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;

/**
 * Writes the text of a property of the target element, as FormatUtil formats it (as its rich
 * text unless forced plain; a date in the given format; a referred element by its nickname, in
 * bold); an empty text gives the default value, if any. With an anchor mark the text links to the
 * element. Targets without an element write nothing.
 */
public class TextNode extends TextRenderer {

    private String property;
    private boolean forcePlainText;
    private String defaultValue;
    private String dateFormatString;
    private boolean anchorMark;
    private boolean bold;

    /** The tag's own bold flag; a referred element's nickname is bold whatever it says. */
    @Override
    public void setBold(boolean bold) {
        this.bold = bold;
        super.setBold(bold);
    }

    void setProperty(String property) {
        this.property = property;
    }

    void setForcePlainText(boolean forcePlainText) {
        this.forcePlainText = forcePlainText;
    }

    void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    void setDateFormatString(String dateFormatString) {
        this.dateFormatString = dateFormatString;
    }

    void setAnchorMark(boolean anchorMark) {
        this.anchorMark = anchorMark;
    }

    @Override
    protected void render(Node parent, ModelTarget target, VariableSettings settings, Context context, RenderOptions options) {
        ModelElement2 element = target.modelElement;
        if (element == null || property == null || options.isHidden()) {
            return;
        }
        NodeStyle style = FormatUtil.formatName(element, property, new DefaultFormatContext(context.getRepository().getProject()),
                !forcePlainText, dateFormatString, anchorMark ? ElementRef.fromRef(element) : null);
        if ((style.text == null || style.text.length() == 0) && defaultValue != null) {
            style = style.withText(defaultValue);
        }
        setText(style.text);
        super.setBold(bold || style.bold);
        if (anchorMark) {
            renderElement(parent, style.italic, settings, options).setLinkId(style.linkId);
        } else {
            renderElement(parent, style.italic, settings, options);
        }
    }
}
