package app.conversion;

/**
 * The conversions offered first for a shape whose width over height lies in the group's range
 * (its lower end included, its upper end left to the next group): a wide strip is offered the
 * bar-like widgets, a tall one the list-like.
 */
public class ConversionGroup {

    private final double minAspectRatio;
    private final double maxAspectRatio;
    private final Conversion[] conversions;

    public ConversionGroup(double minAspectRatio, double maxAspectRatio, Conversion... conversions) {
        this.minAspectRatio = minAspectRatio;
        this.maxAspectRatio = maxAspectRatio;
        this.conversions = conversions;
    }

    /**
     * False for NaN (a shape with no width and no height).
     */
    public boolean matchesAspectRatio(double ratio) {
        return ratio >= minAspectRatio && ratio < maxAspectRatio;
    }

    public Conversion[] getConversions() {
        return conversions;
    }

}
