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
public class PertTaskModel extends DescribedElement {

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

    private static Date toDate(String millis) {
        return millis == null || millis.isEmpty() ? null : new Date(Long.parseLong(millis));
    }
}
