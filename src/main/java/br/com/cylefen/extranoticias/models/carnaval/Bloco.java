/*
 * Persisted carnival bloco: ActiveAndroid maps the annotated fields to the Blocos table, and one
 * constructor copies them from a Parse object. The date helpers parse the dd/MM/yyyy text in dia
 * into a Calendar and format parts of it through CalendarHelper. generateDates loads rows with the
 * same name on a different day, sorts them with BlocoComparator and keeps their start date-times
 * in dates. That field has no column mapping, so saving does not store it.
 */
package br.com.cylefen.extranoticias.models.carnaval;

import android.annotation.SuppressLint;

import br.com.cylefen.extranoticias.carnaval.comparators.BlocoComparator;
import br.com.cylefen.extranoticias.helpers.CalendarHelper;
import br.com.cylefen.extranoticias.helpers.StringHelper;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.parse.ParseObject;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

@Table(name = "Blocos")
@SuppressLint("SimpleDateFormat")
public class Bloco extends Model implements Serializable {

    private static final long serialVersionUID = -5046370475350455880L;

    @Column(name = "Name")
    public String name;

    @Column(name = "Bairro")
    public String bairro;

    @Column(name = "Percurso")
    public String percurso;

    @Column(name = "Concentracao")
    public String concentracao;

    @Column(name = "Latitude")
    public double latitude;

    @Column(name = "Longitude")
    public double longitude;

    @Column(name = "Regiao")
    public String regiao;

    @Column(name = "Dia")
    public String dia;

    @Column(name = "HorarioInicio")
    public String horarioInicio;

    public List<Calendar> dates;

    @Column(name = "PublicoEstimado")
    public String publicoEstimado;

    @Column(name = "HorarioFim")
    public String horarioFim;

    public Bloco() {
    }

    /**
     * Copies Parse fields by their remote names; latitude and longitude arrive as strings and are
     * parsed, so a missing or non-numeric value throws here.
     */
    public Bloco(ParseObject parseObject) {
        this.name = parseObject.getString("nomeDoBloco");
        this.bairro = parseObject.getString("bairro");
        this.percurso = parseObject.getString("itinerario");
        this.concentracao = parseObject.getString("localDaConcentracao");
        this.latitude = Double.parseDouble(parseObject.getString("latitude"));
        this.longitude = Double.parseDouble(parseObject.getString("longitude"));
        this.regiao = StringHelper.upperCaseSentenceWithSpace(parseObject.getString("regiao"));
        this.dia = parseObject.getString("data");
        this.horarioInicio = parseObject.getString("inicio");
        this.publicoEstimado = parseObject.getString("publicoEstimado");
        this.horarioFim = parseObject.getString("termino");
    }

    public Bloco(String blocoNome) {
        this.name = blocoNome;
    }

    public void saveToDatabase() {
        save();
    }

    public String getDayMonth() {
        return String.format("%s %s", this.getDay(), this.getMonth());
    }

    public String getDayFullMonth() {
        return String.format("%s %s", this.getDay(), this.getFullMonth());
    }

    public String getDay() {
        return CalendarHelper.getDay(getDateCalendar());
    }

    public String getMonth() {
        return CalendarHelper.getMonth(getDateCalendar());
    }

    public String getFullMonth() {
        return CalendarHelper.getFullMonth(getDateCalendar());
    }

    /**
     * Parses dia as dd/MM/yyyy into a pt-BR calendar set to midnight of that day. If parsing
     * fails, the error is logged and the calendar keeps the current moment, so the day, month and
     * weekday helpers show today instead of failing.
     */
    @SuppressLint("SimpleDateFormat")
    public Calendar getDateCalendar() {
        Calendar calendar = Calendar.getInstance(new Locale("pt", "BR"));

        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date;

        try {
            date = formatter.parse(this.dia);
            calendar.setTime(date);
        } catch (ParseException e) {
            Timber.e("Erro ao converter data: " + this.dia);
        }

        return calendar;
    }

    @SuppressLint("SimpleDateFormat")
    public Calendar getFullCalendar() {
        // Uses the default locale, unlike getDateCalendar; both calls in getDates go through here,
        // so their results stay comparable.
        Calendar calendar = Calendar.getInstance();

        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyyHH:mm");
        Date date;

        try {
            // dia and horarioInicio are joined with no separator to match the dd/MM/yyyyHH:mm
            // pattern, so the start time must be written as HH:mm.
            String dateHour = String.format("%s%s", this.dia, this.horarioInicio);
            date = formatter.parse(dateHour);
            calendar.setTime(date);
        } catch (ParseException e) {
            Timber.e("Erro ao converter data: " + this.dia);
        }

        return calendar;
    }

    /**
     * Needs name and dia already set. Rows with the same name but a different day text are loaded,
     * ordered by BlocoComparator and turned into start date-times.
     */
    public void generateDates() {
        List<Bloco> blocos = new Select()
                .from(Bloco.class)
                .where("name = ? AND dia <> ?", this.name, this.dia)
                .execute();

        Collections.sort(blocos, new BlocoComparator());

        this.dates = getDates(blocos);
    }

    private List<Calendar> getDates(List<Bloco> blocos) {
        List<Calendar> dates = new ArrayList<>();

        for (Bloco bloco : blocos) {

            Calendar calendar = bloco.getFullCalendar();

            // A row is skipped when its parsed start equals this bloco's own start under
            // Calendar.equals; the query compares only the raw day text.
            if (!calendar.equals(this.getFullCalendar())) {
                dates.add(bloco.getFullCalendar());
            }
        }

        return dates;
    }

    public String getWeekDay() {
        return CalendarHelper.getWeekDay(getDateCalendar());
    }

    public String getFullWeekDay() {
        return CalendarHelper.getFullWeekDay(getDateCalendar());
    }

    public String getDayFullMonthWeekDay() {
        String weekDay = StringHelper.upperCaseFirst(getFullWeekDay());
        return String.format("%s %s - %s", getDay(), getFullMonth(), weekDay);
    }

    /**
     * Day and month are unpadded numbers, so the fifth day of month index 1 gives 5/2.
     */
    public String getDayMonthNumeric() {
        // Calendar.MONTH is zero-based
        return String.format("%s/%s",getDateCalendar().get(Calendar.DAY_OF_MONTH),getDateCalendar().get(Calendar.MONTH) + 1);
    }
}
