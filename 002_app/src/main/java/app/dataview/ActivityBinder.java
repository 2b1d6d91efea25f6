/*
 * Builds a lookup of the document connector's activities, keyed by activity id, when the binder is
 * constructed. At render time it runs the base tag rendering first, then sets the generator's
 * options to the activity named by the tag. StepGenerator later reads the detail steps of that
 * activity through gen.getOptions().
 */
package app.dataview;

import java.util.HashMap;
import java.util.Map;

import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import app.util.Logger2;
import app.parser.ParserContext;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;

/**
 * Bind meta-model activity to real activity in the document
 */
public class ActivityBinder extends ElementTagBase {
    /**
     * Keyed by getActivityId(); if two activities share an id, the one put last wins. The map is
     * empty when the document has no connector or the activity list is empty.
     */
    private Map<String, EAProcessStepModel> activities;

    public ActivityBinder(ArtifactDocument document) {
        activities = new HashMap<String, EAProcessStepModel>();
        ConnectorRef connector = document.getConnector();
        if (connector != null) {
            ActivityList activityList = connector.getActivities(false);
            // A null list or a count of zero skips the loop, leaving the map empty.
            if (activityList != null && activityList.metaModelElementCount() > 0) {
                for (EAProcessStepModel activity : activityList.getItems()) {
                    activities.put(activity.getActivityId(), activity);
                }
            }
        }
    }

    @Override
    public RenderResult render(
            Element e, ListTagItem item, FieldCode context, int count, int loop,
            DocxGenerator gen, ParserContext ctx
    ) throws Exception {
        RenderResult result = super.render(e, item, context, count, loop, gen, ctx);

        ActivityElement tag = (ActivityElement) e;
        // The tag's activityName is matched against the map keys, which are activity ids.
        EAProcessStepModel activity = activities.get(tag.activityName);
        // A missing activity is only logged; the generator's options keep their earlier value and
        // rendering still returns the base result.
        if (activity == null) {
            Logger2.e("Activity not found: " + tag.activityName + " (" + tag.activityDescription + ")");
        }
        else {
            gen.setOptions(activity);
        }

        return result;
    }
}
