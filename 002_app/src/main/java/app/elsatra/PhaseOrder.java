package app.elsatra;

import java.util.Comparator;

import app.workitem.transit.EAPhaseModel;

/**
 * Orders phases as the phase table lists them (Preliminary Phase first, Requirements Management
 * last); a phase whose name the table does not hold comes after all listed ones.
 */
class PhaseOrder implements Comparator<EAPhaseModel> {

    private final ElsatraPhaseTable phaseTable;

    PhaseOrder(ElsatraPhaseTable phaseTable) {
        this.phaseTable = phaseTable;
    }

    @Override
    public int compare(EAPhaseModel p1, EAPhaseModel p2) {
        return Integer.compare(position(p1), position(p2));
    }

    private int position(EAPhaseModel phase) {
        int index = phaseTable.phaseName.indexOf(phase.getName());
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
