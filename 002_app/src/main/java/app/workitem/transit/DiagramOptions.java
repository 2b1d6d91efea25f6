/*
 * Keeps a set of process-wide boolean switches in static fields; any code can read one with its is
 * method and change it with the matching set method, and every switch starts false. A setter keeps
 * no earlier value, so a caller that turns a switch on must save the old state and put it back
 * itself. Nested changes that set the same switch share one value.
 */
package app.workitem.transit;

/**
 * The switches a long model change turns on while it runs and puts back after: silent creation,
 * suppressed synchronisation, automatic skipping, skipped validation, batch and silent deletes,
 * and the five switches a delete of process elements sets together.
 */
public final class DiagramOptions {

    private static boolean silent;
    private static boolean suppressed;
    private static boolean autoSkip;
    private static boolean skipValidation;
    private static boolean batchDelete;
    private static boolean silentDelete;
    private static boolean flagB;
    private static boolean flagC;
    private static boolean flagD;
    private static boolean flagE;
    private static boolean flagF;

    /**
     * The private constructor leaves only the static members, so every caller reads and writes the
     * same single set of switches.
     */
    private DiagramOptions() {
    }

    public static boolean isSilent() { return silent; }
    /**
     * A setter stores the value as given, with no check on whether the switch was already set.
     */
    public static void setSilent(boolean value) { silent = value; }
    public static boolean isSuppressed() { return suppressed; }
    public static void setSuppressed(boolean value) { suppressed = value; }
    public static boolean isAutoSkip() { return autoSkip; }
    public static void setAutoSkip(boolean value) { autoSkip = value; }
    public static boolean isSkipValidation() { return skipValidation; }
    public static void setSkipValidation(boolean value) { skipValidation = value; }
    public static boolean isBatchDelete() { return batchDelete; }
    public static void setBatchDelete(boolean value) { batchDelete = value; }
    public static boolean isSilentDelete() { return silentDelete; }
    public static void setSilentDelete(boolean value) { silentDelete = value; }
    public static boolean isFlagB() { return flagB; }
    public static void setFlagB(boolean value) { flagB = value; }
    public static boolean isFlagC() { return flagC; }
    public static void setFlagC(boolean value) { flagC = value; }
    public static boolean isFlagD() { return flagD; }
    public static void setFlagD(boolean value) { flagD = value; }
    public static boolean isFlagE() { return flagE; }
    public static void setFlagE(boolean value) { flagE = value; }
    public static boolean isFlagF() { return flagF; }
    public static void setFlagF(boolean value) { flagF = value; }
}
