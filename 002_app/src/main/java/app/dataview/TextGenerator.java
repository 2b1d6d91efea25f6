/*
 * Renders a ${TEXT, ...} field in one of two modes, chosen by whether the generator has a form
 * layout. Without a layout, it looks up the named artifact on the current step and writes revision
 * content or HTML into a RenderBuilder, with a subtitle and a figure caption from the
 * CaptionInserter. With a layout, which ArtifactGenerator sets and FormEndGenerator clears, it
 * copies the stored text and value of the matching FIText child into the element's single
 * TextContent item. It then lets TextRenderer render that item.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import docx.generate.FieldCode;
import app.util.Logger2;
import app.parser.ParserContext;
import v.query.CaptionInserter;
import app.html.HtmlContext;
import app.html.HtmlInserter;
import app.workitem.transit.ChildItem;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Node;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TemplateField;
import app.workitem.ArtifactDefinition;

/**
 * Generate a field for simple text
 */
public class TextGenerator extends TextRenderer {
    /**
     * Writes subtitles and figure captions around the artifact content; it is also passed to both
     * static helpers.
     */
    private final CaptionInserter bundle;

    public TextGenerator(CaptionInserter bundle) {
        this.bundle = bundle;
    }

    @Override
    public RenderResult render(
            Element e, ListTagItem item, FieldCode context, int count, int loop,
            DocxGenerator gen, ParserContext ctx
    ) {
        TextElement tag = (TextElement) e;
        // Forces exactly one item, so getItem(0) returns the TextContent this tag renders.
        tag.setCount(1);
        ListTagItem content = tag.getItem(0);
        String name = tag.getName();

        Questionnaire customized = gen.getLayout();
        if (customized == null) {
            Long elementId = null;
            RenderBuilder builder = new RenderBuilder(context, count, loop, gen.getStylesPart());
            builder.begin();
            // The builder text right after begin() is kept and handed to the HTML path through
            // HtmlContext.
            String textAfterBegin = builder.getText();
            ChildItem step = gen.getSettings();
            // A missing step or artifact is only logged; builder.finish() still supplies the
            // result.
            if (step == null) {
                Logger2.e("Step Not Found when generating artifact: " + name);
            }
            else {
                ArtifactDefinition artifact = step.getArtifact(name);
                if (artifact == null) {
                    Logger2.e("Artifact Not Found: " + step.getKey() + ":" + step.getName() + ", " + name);
                }
                else if (artifact instanceof RevisionNodeLink) {
                    TextGenerator.renderRevisionNode((RevisionNodeLink) artifact, gen, builder, elementId, bundle);
                }
                else if (artifact instanceof HtmlTextArtifact) {
                    // renderHtmlText returns true only for the no-output template type. If the
                    // builder is also complete, the element is finished directly and null is
                    // returned instead of builder.finish().
                    boolean completed = TextGenerator.renderHtmlText((HtmlTextArtifact) artifact, gen, builder, textAfterBegin, elementId, bundle);
                    if (completed && builder.isComplete()) {
                        context.finishElement();
                        return null;
                    }
                }
                else {
                    Logger2.e("Unknown Artifact when generating ${TEXT, ...}. May be artifact name duplicated: " + name);
                }
            }
            // Every other path in the no-layout mode ends here.
            return builder.finish();
        }
        else {
            // Look up the stored value of this text among the form's FIText children
            Node textRehydration = null;
            // The FIText children are matched by the element's name, and the first match wins.
            ModelElement2[] modelElements = customized.toChildrenArray("FIText");
            if (modelElements != null) {
                for (ModelElement2 e2 : modelElements) {
                    if (e.getName().equals(e2.getName())) {
                        textRehydration = (Node) e2;
                        break;
                    }
                }
            }
            // A non-empty field list is required, and only the first TemplateField is used; e.g. a
            // child with three fields supplies the text and value of field 0. With no match, the
            // item keeps whatever it already held.
            if (textRehydration != null
                    && textRehydration.getFieldList(false) != null && textRehydration.getFieldList(false).metaModelElementCount() != 0
            ) {
                TemplateField field = textRehydration.getFieldList(false).toFieldArray()[0];
                // The cast holds because TextElement creates its items through createHandler,
                // which returns TextContent.
                TextContent text = (TextContent) content;
                text.setText(field.getText());
                text.setValue(field.getValue());
            }

            // The filled content item is passed on, not the item parameter received by this
            // method.
            return super.render(e, content, context, count, loop, gen, ctx);
        }
    }

    /**
     * Null content writes nothing at all, not even the subtitle or caption. Otherwise the order is
     * subtitle, content text, then figure caption.
     */
    static void renderRevisionNode(RevisionNodeLink revision, DocxGenerator gen, RenderBuilder builder, Long elementId, CaptionInserter bundle) {
        String content = revision.getContent();
        if (content == null) {
            return;
        }
        else {
            String subtitle = revision.getSubtitle();
            bundle.insertSubtitle(subtitle, gen, builder);
            builder.appendText(content, null, true);

            String figureCaption = revision.getFigureCaption();
            bundle.insertFigureCaption(figureCaption, gen, builder);
        }
    }

    /**
     * Returns true only when the revision's artifact type is
     * "HtmlTextArtifact_NonEditableNoOutput_TextTemplate", and then writes nothing. A null
     * revision gives a null type and follows the normal path. Every other path returns false.
     */
    static boolean renderHtmlText(HtmlTextArtifact artifact, DocxGenerator gen, RenderBuilder builder, String textAfterBegin, Long elementId, CaptionInserter bundle) {
        {
            String artifactType = artifact.getRevision() == null ? null : artifact.getRevision().getArtifact();
            if ("HtmlTextArtifact_NonEditableNoOutput_TextTemplate".equals(artifactType)) {
                return true; // No output
            }
        }

        String text = artifact.loadText();
        // Null text writes nothing, not even the subtitle or caption; otherwise the subtitle, the
        // inserted HTML and the figure caption follow in that order.
        if (text != null) {
            String subtitle = artifact.getSubtitle();
            bundle.insertSubtitle(subtitle, gen, builder);
            HtmlInserter p = new HtmlInserter();
            p.insert(text, new HtmlContext(gen, builder, false, false, null, null, textAfterBegin));

            String figureCaption = artifact.getFigureCaption();
            bundle.insertFigureCaption(figureCaption, gen, builder);
            return false;
        }
        return false;
    }
}
