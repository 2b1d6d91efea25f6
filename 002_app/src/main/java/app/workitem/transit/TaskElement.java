package app.workitem.transit;

/**
 * A task of a schedule: its number ("taskId") and its duration in days from its start to its
 * finish ("startDate", "finishDate", each kept as the instant's milliseconds).
 */
public interface TaskElement extends ModelElement2 {

    long DAY = 24L * 60 * 60 * 1000;

    default void setTaskId(int taskId) {
        setModelPropertyAsInt("taskId", taskId);
    }

    /** The whole days from start to finish; null when either is not set. */
    default String getDuration() {
        String start = getModelPropertyAsString("startDate");
        String finish = getModelPropertyAsString("finishDate");
        if (start == null || start.isEmpty() || finish == null || finish.isEmpty()) {
            return null;
        }
        return String.valueOf((Long.parseLong(finish) - Long.parseLong(start)) / DAY);
    }
}
