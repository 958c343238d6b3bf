package br.com.cylefen.extranoticias.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

/**
 * Parts of a date in Portuguese, e.g. for Saturday 7 February 2015 at 14:30: day "07", month
 * "fev", full month "fevereiro", week day "sáb", full week day "sábado", time "14:30".
 */
public final class CalendarHelper {

    private static final Locale PT_BR = new Locale("pt", "BR");

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, PT_BR).format(calendar.getTime());
    }

    public static String getDay(Calendar calendar) {
        return format(calendar, "dd");
    }

    public static String getMonth(Calendar calendar) {
        return format(calendar, "MMMM").substring(0, 3);
    }

    public static String getFullMonth(Calendar calendar) {
        return format(calendar, "MMMM");
    }

    public static String getWeekDay(Calendar calendar) {
        return format(calendar, "EEEE").substring(0, 3);
    }

    public static String getFullWeekDay(Calendar calendar) {
        return format(calendar, "EEEE");
    }

    public static String getTime(Calendar calendar) {
        return format(calendar, "HH:mm");
    }

    /**
     * A "dd/MM/yyyy" date as day and full month, e.g. "15/02/2015" gives "15 de fevereiro". Any
     * other text is returned as it is.
     */
    public static String getDayMonth(String date) {
        try {
            Calendar calendar = Calendar.getInstance(PT_BR);
            calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", PT_BR).parse(date));
            return String.format("%s de %s", getDay(calendar), getFullMonth(calendar));
        } catch (ParseException | NullPointerException e) {
            Timber.e("Erro ao converter data: %s", date);
            return date;
        }
    }
}
