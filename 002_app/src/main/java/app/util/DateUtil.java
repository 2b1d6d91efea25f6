package app.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** Whether a date falls today or yesterday, in the local time zone. */
public final class DateUtil {
    private DateUtil() {
    }

    private static LocalDate day(Date d) {
        return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static boolean isToday(Date d) {
        return day(d).equals(LocalDate.now());
    }

    public static boolean isYesterday(Date d) {
        return day(d).equals(LocalDate.now().minusDays(1));
    }
}
