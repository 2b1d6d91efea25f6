/*
 * Runs the base tag rendering, then finds the detail step whose key equals the tag's stepName
 * within the activity held in the generator's options. That step becomes the generator's settings,
 * which ArtifactGenerator and TextGenerator read.
 */
package app.dataview;

import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import app.parser.ParserContext;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;

/**
 * Bind meta-model step to the generator's current step settings
 */
public class StepGenerator extends ElementTagBase {
    @Override
    public RenderResult render(
            Element e, ListTagItem item, FieldCode context, int count, int loop,
            DocxGenerator gen, ParserContext ctx
    ) throws Exception {
        RenderResult result = super.render(e, item, context, count, loop, gen, ctx);

        StepElement step = (StepElement) e;

        // getOptions() must already hold an activity, which ActivityBinder sets; if no key
        // matches, the settings keep their earlier value.
        ChildList childList = gen.getOptions().getDetailSteps();
        if (childList != null && childList.metaModelElementCount() > 0) {
            for (ChildItem child : childList.getItems()) {
                // The first match wins, and any later steps with the same key are ignored.
                if (step.stepName.equals(child.getKey())) {
                    gen.setSettings(child);
                    break;
                }
            }
        }

        return result;
    }
}
