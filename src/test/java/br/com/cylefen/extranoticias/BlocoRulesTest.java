/*
 * Plain JUnit checks, run without Robolectric, of how BlocoComparator orders blocos and how Bloco
 * and CalendarHelper dates read in Portuguese.
 */
package br.com.cylefen.extranoticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.cylefen.extranoticias.carnaval.comparators.BlocoComparator;
import br.com.cylefen.extranoticias.helpers.CalendarHelper;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import org.junit.Test;

/**
 * How blocos are ordered and how their dates read.
 */
public class BlocoRulesTest {

    /**
     * Only name, day (dd/MM/yyyy) and start time (HH:mm) are set; the tests rely on nothing else.
     */
    static Bloco bloco(String name, String dia, String inicio) {
        Bloco bloco = new Bloco(name);
        bloco.dia = dia;
        bloco.horarioInicio = inicio;
        return bloco;
    }

    @Test
    public void blocosAreOrderedByDateThenTimeThenNameIgnoringAccents() {
        BlocoComparator comparator = new BlocoComparator();
        // Worked cases: 31/01 at 20:00 precedes 01/02 at 08:00 whatever the names, and the same
        // day orders by time. Equal day and time fall back to the name with accents and case
        // ignored, so "Árvore" follows "arara" and "Ébano" equals "ebano".
        assertTrue(comparator.compare(bloco("B", "31/01/2015", "20:00"), bloco("A", "01/02/2015", "08:00")) < 0);
        assertTrue(comparator.compare(bloco("A", "01/02/2015", "16:00"), bloco("B", "01/02/2015", "08:00")) > 0);
        assertTrue(comparator.compare(bloco("Árvore", "01/02/2015", "08:00"), bloco("arara", "01/02/2015", "08:00")) > 0);
        assertEquals(0, comparator.compare(bloco("Ébano", "01/02/2015", "08:00"), bloco("ebano", "01/02/2015", "08:00")));
    }

    @Test
    public void datesReadInPortuguese() {
        Bloco bloco = bloco("A", "05/03/2015", "09:30");
        // 05/03/2015 was a Thursday; the long form capitalises the week day, while getWeekDay
        // keeps the lowercase three-letter form.
        assertEquals("05 março - Quinta-feira", bloco.getDayFullMonthWeekDay());
        assertEquals("05 mar", bloco.getDayMonth());
        assertEquals("5/3", bloco.getDayMonthNumeric());
        assertEquals("qui", bloco.getWeekDay());
        assertEquals("09:30", CalendarHelper.getTime(bloco.getFullCalendar()));

        assertEquals("15 de fevereiro", CalendarHelper.getDayMonth("15/02/2015"));
        assertEquals("domingo de carnaval", CalendarHelper.getDayMonth("domingo de carnaval"));
    }
}
