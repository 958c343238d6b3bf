/*
 * Orders Blocos only by their date calendar, so Blocos with equal dates compare as equal whatever
 * their names.
 */
package br.com.cylefen.extranoticias.carnaval.comparators;

import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import java.util.Comparator;

public class BlocoDateComparator  implements Comparator<Bloco> {

    @Override
    public int compare(Bloco b1, Bloco b2) {
        return b1.getDateCalendar().compareTo(b2.getDateCalendar());
    }
}
