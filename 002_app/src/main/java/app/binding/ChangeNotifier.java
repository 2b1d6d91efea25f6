package app.binding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.context.AppContext;
import app.preferences.DatePreferences;
import app.workitem.transit.TaggedValue;

/**
 * The dates and date-times of tagged values: kept in one storage form ("yyyy-MM-dd" and
 * "yyyy-MM-dd HH:mm:ss"), read and shown in a given pattern or in the user's date and time
 * patterns. A text that does not parse gives null.
 */
public final class ChangeNotifier {

    public static final String STORED_DATE = "yyyy-MM-dd";
    public static final String STORED_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** The tagged value's property that holds its value type (3 flag, 4 text, 8 date, 9 date-time). */
    public static final String VALUE_TYPE = "valueType";

    private ChangeNotifier() {
    }

    public static DateFormat createFormat(String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format;
    }

    public static Date parseDate(String text, DateFormat format) {
        return parse(text, format);
    }

    public static Date parseDateTime(String text, DateFormat format) {
        return parse(text, format);
    }

    public static Date parseDefaultDate(String text) {
        return parse(text, createFormat(datePattern()));
    }

    public static Date parseDefaultDateTime(String text) {
        return parse(text, createFormat(dateTimePattern()));
    }

    public static Date parseStoredDate(String text) {
        return parse(text, createFormat(STORED_DATE));
    }

    public static Date parseStoredDateTime(String text) {
        return parse(text, createFormat(STORED_DATE_TIME));
    }

    public static String formatStoredDate(Date date) {
        return createFormat(STORED_DATE).format(date);
    }

    public static String formatStoredDateTime(Date date) {
        return createFormat(STORED_DATE_TIME).format(date);
    }

    public static String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }

    public static String formatDateTime(Date date, DateFormat format) {
        return format.format(date);
    }

    public static String formatDefaultDate(Date date) {
        return date == null ? null : createFormat(datePattern()).format(date);
    }

    public static String formatDefaultDateTime(Date date) {
        return date == null ? null : createFormat(dateTimePattern()).format(date);
    }

    /** The tagged value's value type, or null when it has none. */
    public static Integer getValueType(TaggedValue taggedValue) {
        if (taggedValue.getModelPropertyByName(VALUE_TYPE) == null) {
            return null;
        }
        return taggedValue.getModelPropertyAsInt(VALUE_TYPE);
    }

    private static Date parse(String text, DateFormat format) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String datePattern() {
        DatePreferences preferences = AppContext.getInstance().getDatePreferences();
        return preferences == null ? STORED_DATE : preferences.getDatePattern();
    }

    private static String dateTimePattern() {
        DatePreferences preferences = AppContext.getInstance().getDatePreferences();
        return preferences == null ? STORED_DATE_TIME : preferences.getDatePattern() + " " + preferences.getTimePattern();
    }

    /**
     * Tells the program that a binding's mode changed from the old to the new one: a "mode" change
     * of the binding's value and alias (the change) goes out on the event bus.
     */
    static void notifyModeChanged(int oldMode, int newMode, BindingBase change) {
        app.events.EventBus.getInstance().publish(new java.beans.PropertyChangeEvent(change, "mode", oldMode, newMode));
    }
}
