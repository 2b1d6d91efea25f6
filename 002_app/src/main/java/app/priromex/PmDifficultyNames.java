/*
 * Fixed PropertyNames set for difficulty, where each getter returns a constant string.
 */
package app.priromex;

final class PmDifficultyNames implements PropertyNames {
    public String getPropertyName() {
        return "pmDifficulty";
    }
    public String getContainerName() {
        return "PMDifficultyContainer";
    }
    public String getElementName() {
        return "PMDifficulty";
    }
}
