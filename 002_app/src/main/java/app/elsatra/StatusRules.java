/*
 * Provides two kinds of questionnaire lookup. Static checks report whether the process owning an
 * item, or a questionnaire's item, has kind 0. An instance table maps a questionnaire owner's
 * description path to the ordered names of its parts.
 */
package app.elsatra;

import java.util.HashMap;
import java.util.Map;

import app.archive.ModelDeleter;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;

/**
 * Looks up part names of questionnaires and checks the kind of the owning model
 *
 */
public class StatusRules {

    // true when the kind of the item's process is 0
    public static boolean isOpenStatus(ChildItem item) {
        // An item outside a process throws NullPointerException.
        if (ModelDeleter.getProcess(item).getKind() == 0) {
            return true;
        } // end of if
        return false;
    }

    /**
     * Uses the detail step of the revision's work item when the questionnaire has a revision, and
     * otherwise the child item of its owner's type; both paths end in isOpenStatus.
     */
    public static boolean isOpenView(Questionnaire questionnaire) {
        Revision revision = questionnaire.getRevision();
        if (revision != null) {
            return isOpenStatus(revision.getWorkItem().getDetailStep());
        } // end of if
        return isOpenStatus(questionnaire.getOwner().getType().getChildItem());
    }

    /**
     * Keys are slash-separated codes followed by a form name. An entry with a null value looks up
     * the same as an absent key through getPartNames.
     */
    private final Map<String, String[]> namesByPath;

    public StatusRules() {
        this.namesByPath = new HashMap<String, String[]>();
        this.namesByPath.put("P0/L1/A1/S2/Description of Impacts", null);
        this.namesByPath.put("P0/L1/A2/S2/Gaps Table", null);
        this.namesByPath.put("P0/L1/A2/S3/Gaps Resolution Table", null);
        this.namesByPath.put("P0/L3/A1/S2/Business Goals", null);
        this.namesByPath.put("PA/L1/A1/S1/Stakeholders' Concerns", null);
        this.namesByPath.put("PA/L1/A3/S1/Business Goals", null);
        this.namesByPath.put("PA/L2/A1/S1/Communications Plan Table", null);
        this.namesByPath.put("PA/L3/A1/S2/Business Goals", null);
        this.namesByPath.put("PA/L4/A3/S1/Capability Risks (with Mitigation Activities)", null);
        this.namesByPath.put("PE/L1/E1/S1/Implementation Factor Assessment and Deduction Matrix", null);
        this.namesByPath.put("PE/L1/E2/S1/Consolidated Gaps, Solutions, & Dependencies Matrix", null);
        this.namesByPath.put("PE/L1/E3/S2/Work Packages", null);
        this.namesByPath.put("PE/L1/E5/S1/Implementation Recommendations", null);
        this.namesByPath.put("PE/L2/E1/S1/Constraints (Form)", null);
        this.namesByPath.put("PE/L2/E2/S1/Business Factor Assessment", null);
        // Part lists are ordered: the first part is named like the form itself, and later ones
        // carry the suffixes Part II onward.
        this.namesByPath.put("P0/L5/A1/S1/Request for Architecture Work", new String[] { "Request for Architecture Work", "Request for Architecture Work - Part II", "Request for Architecture Work - Part III", "Request for Architecture Work - Part IV" });
        this.namesByPath.put("PA/L5/A1/S1/Statement of Architecture Work", new String[] { "Statement of Architecture Work", "Statement of Architecture Work - Part II", "Statement of Architecture Work - Part III", "Statement of Architecture Work - Part IV", "Statement of Architecture Work - Part V" });
        // The two Architecture Requirements Specification paths hold equal but separate arrays.
        this.namesByPath.put("PD/L2/D1/S1/Architecture Requirements Specification", new String[] { "Architecture Requirements Specification", "Architecture Requirements Specification - Part II", "Architecture Requirements Specification - Part III", "Architecture Requirements Specification - Part IV" });
        this.namesByPath.put("PE/L3/E1/S1/Architecture Requirements Specification", new String[] { "Architecture Requirements Specification", "Architecture Requirements Specification - Part II", "Architecture Requirements Specification - Part III", "Architecture Requirements Specification - Part IV" });
    }

    /**
     * Returns the stored array itself, so a caller that changes it alters the table. Returns null
     * when the questionnaire has no owner, when its description is not a key, or when the key maps
     * to null.
     */
    public String[] getPartNames(Questionnaire questionnaire) {
        if (questionnaire.getOwner() != null) {
            return this.namesByPath.get(questionnaire.getOwner().getDescription());
        } // end of if
        return null;
    }

}
