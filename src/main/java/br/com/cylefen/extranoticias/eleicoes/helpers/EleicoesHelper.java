package br.com.cylefen.extranoticias.eleicoes.helpers;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Lookups in the election arrays, whose positions line up with the drop-downs: the job and
 * state at a position, the job's file index, and which jobs are president (the first) and
 * deputies (positions 3 and on).
 */
public final class EleicoesHelper {

    private static final int FIRST_DEPUTADO_POSITION = 3;

    private static String value(Context context, int position, int arrayId) {
        return context.getResources().getStringArray(arrayId)[position];
    }

    public static String job(Context context, int position, int jobArrayId) {
        return value(context, position, jobArrayId);
    }

    public static String state(Context context, int position, int stateArrayId) {
        return value(context, position, stateArrayId);
    }

    public static int jobUrlIndex(Context context, int position, int jobIndexArrayId) {
        return Integer.parseInt(value(context, position, jobIndexArrayId));
    }

    public static boolean isPresident(Context context, String job, int jobArrayId) {
        return value(context, 0, jobArrayId).equals(job);
    }

    public static boolean isDeputado(int position) {
        return position >= FIRST_DEPUTADO_POSITION;
    }

    /**
     * The footer sentence with its hour and date in white.
     */
    public static SpannableString colorTotalInFooter(String text, String hour, String date) {
        SpannableString spannable = new SpannableString(text);
        for (String part : new String[]{hour, date}) {
            int start = text.indexOf(part);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
