/*
 * Builds two parallel lists in a fixed order so that a phase name and its code share an index; for
 * example, index 1 pairs "Phase A: Architecture Vision" with "PA".
 */
package app.elsatra;

import java.util.ArrayList;

/**
 * Table mapping ELSATRA phase names to their short codes.
 */
class ElsatraPhaseTable {
    final ArrayList<String> phaseName;
    final ArrayList<String> phaseCode;

    ElsatraPhaseTable() {
        phaseName = new ArrayList();
        phaseCode = new ArrayList();

        phaseName.add("Preliminary Phase");
        phaseCode.add("P0");

        phaseName.add("Phase A: Architecture Vision");
        phaseCode.add("PA");

        phaseName.add("Phase B: Business Architecture");
        phaseCode.add("PB");

        phaseName.add("Phase C: Information Systems Architectures");
        phaseCode.add("PC");

        phaseName.add("Phase D: Technology Architecture");
        phaseCode.add("PD");

        phaseName.add("Phase E: Opportunities & Solutions");
        phaseCode.add("PE");

        phaseName.add("Phase F: Migration Planning");
        // From Phase F onward, including Requirements Management, the code is null, so lookups by
        // index must allow for a null code.
        phaseCode.add(null);

        phaseName.add("Phase G: Implementation Governance");
        phaseCode.add(null);

        phaseName.add("Phase H: Architecture Change Management");
        phaseCode.add(null);

        phaseName.add("Requirements Management");
        phaseCode.add(null);
    }
}
