/*
 * Fixed PropertyNames set for discipline, where each getter returns a constant string.
 */
package app.priromex;

final class PmDisciplineNames implements PropertyNames {
    public String getPropertyName() {
        return "pmDiscipline";
    }
    public String getContainerName() {
        return "PMDisciplineContainer";
    }
    public String getElementName() {
        return "PMDiscipline";
    }
}
