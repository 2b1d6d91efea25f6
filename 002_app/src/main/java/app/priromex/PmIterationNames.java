/*
 * Fixed PropertyNames set for iteration, where each getter returns a constant string.
 */
package app.priromex;

final class PmIterationNames implements PropertyNames {
    public String getPropertyName() {
        return "pmIteration";
    }
    public String getContainerName() {
        return "PMIterationContainer";
    }
    public String getElementName() {
        return "PMIteration";
    }
}
