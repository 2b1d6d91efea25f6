/*
 * Handles a ${FORM, ...} tag by looking up the named artifact on the generator's current step.
 * When that artifact is a Questionnaire, it is installed as the generator's layout, and
 * TextGenerator then reads values from it. StepGenerator must already have set the step through
 * gen.setSettings, and FormEndGenerator clears the layout again.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import app.util.Logger2;
import app.parser.ParserContext;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Questionnaire;
import app.workitem.ArtifactDefinition;

/**
 * Selects the customized form artifact of the current step as the generator's layout
 */
public class ArtifactGenerator implements Generator {
    public RenderResult render(
            Element e, ListTagItem item, FieldCode context, int count, int loop,
            DocxGenerator gen, ParserContext ctx
    ) throws Exception {
        ViewGroup tag = (ViewGroup) e;
        String name = tag.getName();

        ChildItem step = gen.getSettings();
        if (step == null) {
            Logger2.e("Step Not Found when generating customized artifacts");
        }
        else {
            // The lookup uses the tag name; a null result or a non-Questionnaire artifact is only
            // logged and leaves the layout unchanged.
            ArtifactDefinition artifact = step.getArtifact(name);
            if (artifact == null) {
                Logger2.e("Artifact Not Found: " + step.getKey() + ":" + step.getName() + ", " + name);
            }
            else if (artifact instanceof Questionnaire) {
                gen.setLayout((Questionnaire) artifact);
            }
            else {
                Logger2.e("Unknown Artifact when generating ${FORM, ...}. May be artifact name duplicated: " + name);
            }
        }

        // The element is finished here and null is returned, so this tag gives no RenderResult of
        // its own.
        context.finishElement();
        return null;
    }
}
