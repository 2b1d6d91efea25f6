/*
 * Fixed PropertyNames set for priority, where each getter returns a constant string.
 */
package app.priromex;

final class PmPriorityNames implements PropertyNames {
    public String getPropertyName() {
        return "pmPriority";
    }
    public String getContainerName() {
        return "PMPriorityContainer";
    }
    public String getElementName() {
        return "PMPriority";
    }
}
