package app.model;

import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Where an element of a process stands: in which process (the enterprise architecture its steps
 * belong to) and under which phase.
 */
public class ProcessMembership {

    private ProcessMembership() {
    }

    /** Whether the proxy's element is a process step of the same process as the given step. */
    public static boolean isInProcess(EAProcessStepModel step, MetaModelProxy proxy) {
        ModelElement2 element = proxy.getMetaModelElement();
        return element instanceof EAProcessStepModel && step.getEnterpriseArchitecture() != null
                && step.getEnterpriseArchitecture() == ((EAProcessStepModel) element).getEnterpriseArchitecture();
    }

    /** Whether the proxy stands for the phase or for an element held (at any depth) under it. */
    public static boolean isInPhase(MetaModelProxy proxy, EAPhaseModel phase) {
        for (MetaModelProxy up = proxy; up != null; up = up.getParentProxy()) {
            if (up.getMetaModelElement() == phase) {
                return true;
            }
        }
        return false;
    }
}
