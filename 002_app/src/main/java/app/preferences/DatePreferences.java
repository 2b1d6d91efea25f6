package app.preferences;

/**
 * How dates and times are shown: their patterns (as java.text.SimpleDateFormat takes them).
 */
public class DatePreferences {

    private String datePattern = "yyyy-MM-dd";
    private String timePattern = "HH:mm:ss";

    public String getDatePattern() { return datePattern; }
    public void setDatePattern(String pattern) { datePattern = pattern; }
    public String getTimePattern() { return timePattern; }
    public void setTimePattern(String pattern) { timePattern = pattern; }
    public String getDateFormat() { return datePattern; }
    public String getTimeFormat() { return timePattern; }
}
