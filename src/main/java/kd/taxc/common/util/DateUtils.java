/*
 * Converts between Date, text and LocalDate, and works out tax periods. It tells whether a span is
 * a standard filing cycle, finds the period before a span, and finds the overlap of two periods.
 * getTaxLimit and getPreDate both use wholeMonths, which only counts spans running from a first
 * day of a month to a last day of a month. Dates become LocalDate in the system default zone and
 * come back at start of day, so results depend on that zone.
 */
package kd.taxc.common.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.taxc.enums.TaxCycleEnum;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    public static String format(Date date) {
        return format(date, YYYY_MM_DD);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made per call, since that class keeps parse state and cannot
        // be shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date stringToDate(String text) {
        return stringToDate(text, YYYY_MM_DD);
    }

    /**
     * Null or blank text gives null; text that is not a whole, valid date of the pattern throws
     * IllegalArgumentException.
     */
    public static Date stringToDate(String text, String pattern) {
        if (text == null || text.isBlank()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Strict parsing rejects dates such as 2024-02-30 instead of rolling them into March. The
        // position check rejects trailing text such as 2024-01-01x, which parse alone would
        // ignore.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text.trim(), position);
        if (date == null || position.getIndex() != text.trim().length()) {
            throw new IllegalArgumentException("Unparseable date: " + text);
        }
        return date;
    }

    /**
     * 根据所属期起止获取纳税期限: the TaxCycleEnum code of a whole month, two months from an odd
     * month, calendar quarter, half year or year; any other span gives "count" (按次).
     */
    public static String getTaxLimit(Date start, Date end) {
        LocalDate from = toLocalDate(start);
        int months = wholeMonths(from, toLocalDate(end));
        int startMonth = from.getMonthValue();
        // Example: 2024-04-01 to 2024-06-30 covers 3 months starting in month 4, and 4 % 3 == 1,
        // so it is a season. 2024-02-01 to 2024-04-30 also covers 3 months, but 2 % 3 != 1, so it
        // gives count.
        if (months == 1) {
            return TaxCycleEnum.MONTH.getCode();
        } else if (months == 2 && startMonth % 2 == 1) {
            return TaxCycleEnum.DOUBLEMONTH.getCode();
        } else if (months == 3 && startMonth % 3 == 1) {
            return TaxCycleEnum.SEASON.getCode();
        } else if (months == 6 && startMonth % 6 == 1) {
            return TaxCycleEnum.HALFYEAR.getCode();
        } else if (months == 12 && startMonth == 1) {
            return TaxCycleEnum.YEAR.getCode();
        }
        return "count";
    }

    /**
     * 上一所属期 {start, end}: a span of whole months goes back that many months; any other span
     * goes back its length in days. The previous end is always the day before start.
     */
    public static List<Date> getPreDate(Date start, Date end) {
        LocalDate from = toLocalDate(start);
        LocalDate to = toLocalDate(end);
        int months = wholeMonths(from, to);
        // Example: 2024-04-01 to 2024-06-30 is 3 whole months and gives 2024-01-01 to 2024-03-31.
        // 2024-03-05 to 2024-03-10 is 6 days and gives 2024-02-28 to 2024-03-04.
        LocalDate preStart = months > 0 ? from.minusMonths(months) : from.minusDays(ChronoUnit.DAYS.between(from, to) + 1);
        return Arrays.asList(toDate(preStart), toDate(from.minusDays(1)));
    }

    /**
     * 两个日期区间的交集 {start, end}, or null when they do not overlap. A null date leaves that
     * side open, so the result's end is null only when both ends are.
     */
    public static Date[] getIntersectionDate(Date start1, Date end1, Date start2, Date end2) {
        // The later of the two starts and the earlier of the two ends are kept. [2024-01-01,
        // 2024-03-31] with [2024-02-01, null] gives [2024-02-01, 2024-03-31]. A start equal to the
        // end still counts as an overlap.
        Date start = start1 == null ? start2 : start2 == null || start1.after(start2) ? start1 : start2;
        Date end = end1 == null ? end2 : end2 == null || end1.before(end2) ? end1 : end2;
        return start != null && end != null && start.after(end) ? null : new Date[]{start, end};
    }

    /** Months covered when the span runs from a first of month to a last of month, else 0. */
    private static int wholeMonths(LocalDate from, LocalDate to) {
        if (from.getDayOfMonth() != 1 || to.getDayOfMonth() != to.lengthOfMonth() || to.isBefore(from)) {
            return 0;
        }
        // MONTHS.between counts only complete months, so 01-01 to 03-31 gives 2, and the +1 counts
        // the last month.
        return (int) ChronoUnit.MONTHS.between(from, to) + 1;
    }

    private static LocalDate toLocalDate(Date date) {
        // A null date throws NullPointerException here, so getTaxLimit and getPreDate need both
        // dates.
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDate date) {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
