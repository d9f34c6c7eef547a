/*
 * Formats and shifts dates for speeches, chat messages, vendor invites and event ranges. Most
 * formatters build a fresh SimpleDateFormat on each call in the locale reported by
 * LanguageManager, so month names follow the app language and no formatter instance is shared
 * between threads. Chat times and parsed date strings pass through utcToLocal or localToUtc, which
 * move a Date by the default zone's raw offset; the other helpers rely on Calendar in the device's
 * default time zone.
 */
package pro.zensatro.zensatro.support.utils;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.models.content.vendors.InviteHeader;

public class DateUtils {

    public static final String DEFAULT_TIME_FORMAT = "HH:mm";
    public static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy";
    public static final String DEFAULT_DATE_TIME_FORMAT = "dd MMMM yyyy HH:mm";
    public static final String DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm";

    private static final String DATE_FORMAT_DAY = "dd";
    private static final String DATE_FORMAT_DAY_MONTH = "dd MMMM";
    private static final String DATE_FORMAT_FULL_DATE = "dd MMMM yyyy";

    private static final String TIME_RANGE_TEMPLATE = "%s - %s";
    private static final String EVENT_DATE_TEMPLATE_RANGE = "%s - %s";

    private static final String VENDOR_INVITE_HEADER_DATE_FORMAT = "dd MMMM yyyy";
    private static final String VENDOR_INVITE_DATE_FORMAT = "HH:mm dd MMMM yyyy";

    /**
     * Truncates to midnight of the same day in the default time zone, so 14:35:12.250 becomes
     * 00:00:00.000 on that day.
     */
    public static Date resetTimeOfDate(Date date) {
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(date);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dayCalendar.set(Calendar.MINUTE, 0);
        dayCalendar.set(Calendar.SECOND, 0);
        dayCalendar.set(Calendar.MILLISECOND, 0);

        return dayCalendar.getTime();
    }

    public static String formatDate(@NonNull Date date) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT, locale);
        return formatter.format(date);
    }

    public static String formatDateTime(@NonNull Date date) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT, locale);
        return formatter.format(date);
    }

    /**
     * Formats in the device's default zone; the overload takes another zone, so 12:00 UTC printed
     * with a +03:00 zone gives "15:00".
     */
    public static String formatTime(Date date) {
        TimeZone timeZone = TimeZone.getDefault();
        return formatTime(date, timeZone);
    }

    public static String formatTime(Date date, TimeZone timeZone) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_TIME_FORMAT, locale);
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }

    /**
     * Shifts the instant by the raw offset first, then formats the result in the default zone.
     */
    public static String formatChatMessageTime(Date date) {
        return formatTime(utcToLocal(date));
    }

    /**
     * getRawOffset is the zone's standard offset and leaves out daylight-saving shifts; at +3
     * hours it adds 10,800,000 ms. localToUtc subtracts the same amount, so each undoes the other.
     */
    public static Date utcToLocal(Date date) {
        TimeZone timeZone = TimeZone.getDefault();
        int offsetMilis = timeZone.getRawOffset();

        return new Date(date.getTime() + offsetMilis);
    }

    public static Date localToUtc(Date date) {
        TimeZone timeZone = TimeZone.getDefault();
        int offsetMilis = timeZone.getRawOffset();

        return new Date(date.getTime() - offsetMilis);
    }

    /**
     * Picks the label from the calendar day of the shifted date compared with now. The same year
     * and day gives the fixed word for today. The previous day-of-year in the same year gives the
     * word for yesterday. Other days in the current year use "dd MMMM", and any other year uses
     * "dd MMMM yyyy".
     */
    public static String formatChatHeaderDate(Date date) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        String format = DATE_FORMAT_FULL_DATE;

        Calendar currentCalendar = Calendar.getInstance();
        Calendar itemCalendar = Calendar.getInstance();

        Date localDate = utcToLocal(date);
        itemCalendar.setTime(localDate);

        int itemYear = itemCalendar.get(Calendar.YEAR);
        int itemDayOfYear = itemCalendar.get(Calendar.DAY_OF_YEAR);

        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);

        if (itemYear == currentYear) {
            if (itemDayOfYear == currentDayOfYear) {
                return "Сегодня";
            } else if (itemDayOfYear == currentDayOfYear - 1) {
                return "Вчера";
            } else {
                format = DATE_FORMAT_DAY_MONTH;
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);

        return sdf.format(localDate);
    }

    /**
     * Prints the parts the two dates share only once, in the end date. The same day returns one
     * full date. The same month gives "dd - dd MMMM yyyy", so days 3 and 5 start "03 - 05". The
     * same year with different months gives "dd MMMM - dd MMMM yyyy". Different years print both
     * dates in full. The end date is always printed in full.
     */
    public static String formatDateRange(Date startDate, Date endDate) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();

        Calendar startDateCalendar = Calendar.getInstance();
        Calendar endDateCalendar = Calendar.getInstance();
        startDateCalendar.setTime(startDate);
        endDateCalendar.setTime(endDate);

        int startDay = startDateCalendar.get(Calendar.DAY_OF_MONTH);
        int endDay = endDateCalendar.get(Calendar.DAY_OF_MONTH);

        int startMonth = startDateCalendar.get(Calendar.MONTH);
        int endMonth = endDateCalendar.get(Calendar.MONTH);

        int startYear = startDateCalendar.get(Calendar.YEAR);
        int endYear = endDateCalendar.get(Calendar.YEAR);

        SimpleDateFormat dayFormatter = new SimpleDateFormat(DATE_FORMAT_DAY, locale);
        SimpleDateFormat dayMonthFormatter = new SimpleDateFormat(DATE_FORMAT_DAY_MONTH, locale);
        SimpleDateFormat fulDateFormatter = new SimpleDateFormat(DATE_FORMAT_FULL_DATE, locale);

        if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
            return fulDateFormatter.format(startDate);
        }

        String startDateString;

        if (startYear == endYear) {
            if (startMonth == endMonth) {
                startDateString = dayFormatter.format(startDate);
            } else {
                startDateString = dayMonthFormatter.format(startDate);
            }
        } else {
            startDateString = fulDateFormatter.format(startDate);
        }

        String endDateString = fulDateFormatter.format(endDate);

        return String.format(EVENT_DATE_TEMPLATE_RANGE, startDateString, endDateString);
    }

    /**
     * Calendar.add rolls over month and year boundaries and accepts negative counts, so adding 3
     * days to the last day of a month lands in the next month.
     */
    public static Date datePlusDays(Date start, int days) {
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(start);
        dayCalendar.add(Calendar.DAY_OF_MONTH, days);

        return dayCalendar.getTime();
    }

    public static String formatSpeechDate(Date date) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_DAY_MONTH, locale);
        return dateFormat.format(date);
    }

    /**
     * Joins the start and end times into "HH:mm - HH:mm", for example "09:30 - 10:15".
     */
    public static String formatSpeechTime(Speech speech) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        DateFormat timeFormatter = new SimpleDateFormat(DEFAULT_TIME_FORMAT, locale);
        return String.format(TIME_RANGE_TEMPLATE,
                timeFormatter.format(speech.getStartDate()),
                timeFormatter.format(speech.getEndDate()));
    }

    public static String formatInviteTime(Invite invite) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        DateFormat dateFormatter = new SimpleDateFormat(VENDOR_INVITE_DATE_FORMAT, locale);
        return dateFormatter.format(invite.getTime());
    }

    public static String formatInviteHeaderDate(InviteHeader inviteHeader) {
        Locale locale = LanguageManager.getInstance().getCurrentLocale();
        DateFormat dateFormatter = new SimpleDateFormat(VENDOR_INVITE_HEADER_DATE_FORMAT, locale);
        return dateFormatter.format(inviteHeader.getDate());
    }

    /**
     * Uses Locale.ENGLISH instead of the app language, together with the Calendar's default time
     * zone.
     */
    public static String formatSpeechNotificationTime(long timeInMills) {
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(timeInMills);
        Date date = dateCalendar.getTime();

        Locale locale = Locale.ENGLISH;
        return new SimpleDateFormat(DEFAULT_TIME_FORMAT, locale).format(date);
    }

    /**
     * Reads the "dd.MM.yyyy HH:mm" text as local wall time, then subtracts the raw offset to get
     * UTC. On any parse failure the exception is printed and the method returns null, so callers
     * must handle null.
     */
    public static Date getUtcDate(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());

        Date localizedeDate = null;
        try {
            localizedeDate = simpleDateFormat.parse(dateString);
            localizedeDate = localToUtc(localizedeDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localizedeDate;
    }

}
