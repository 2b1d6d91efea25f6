package app.model;

import java.util.Calendar;
import java.util.Date;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/**
 * A task of a PERT chart ("PERTTask"): when it starts ("startDate") and finishes ("finishDate"),
 * each kept as the instant's milliseconds. Its properties are declared by PertTaskDescriptor and
 * kept by DescribedElement.
 */
public class PertTaskModel extends DescribedElement implements app.workitem.transit.RelationEndpoint {

    public PertTaskModel(ModelContext context) {
        super(context);
    }

    /** The start; null when none is set. */
    public Date getStartDate() {
        return toDate(getModelPropertyAsString("startDate"));
    }

    public void setStartDate(Calendar start) {
        setModelPropertyAsString("startDate", start == null ? null : String.valueOf(start.getTimeInMillis()));
    }

    /** The finish; null when none is set. */
    public Date getFinishDate() {
        return toDate(getModelPropertyAsString("finishDate"));
    }

    public void setFinishDate(Calendar finish) {
        setModelPropertyAsString("finishDate", finish == null ? null : String.valueOf(finish.getTimeInMillis()));
    }

    public void setTaskId(String taskId) {
        setModelPropertyAsString("taskId", taskId);
    }

    public void setResponsible(String responsible) {
        setModelPropertyAsString("responsible", responsible);
    }

    /** Sets the start from a text: milliseconds, or a day (yyyy-MM-dd) from its start; none for an empty text. */
    public void setStartDate(String start) {
        setModelPropertyAsString("startDate", toMillis(start));
    }

    /** Sets the finish from a text as {@link #setStartDate(String)} reads it. */
    public void setFinishDate(String finish) {
        setModelPropertyAsString("finishDate", toMillis(finish));
    }

    private static String toMillis(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        if (date.chars().allMatch(Character::isDigit)) {
            return date;
        }
        return String.valueOf(java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static Date toDate(String millis) {
        return millis == null || millis.isEmpty() ? null : new Date(Long.parseLong(millis));
    }
}
