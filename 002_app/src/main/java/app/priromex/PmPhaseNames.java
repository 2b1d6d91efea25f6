/*
 * Fixed PropertyNames set for phase, where each getter returns a constant string.
 */
package app.priromex;

final class PmPhaseNames implements PropertyNames {
    public String getPropertyName() {
        return "pmPhase";
    }
    public String getContainerName() {
        return "PMPhaseContainer";
    }
    public String getElementName() {
        return "PMPhase";
    }
}
