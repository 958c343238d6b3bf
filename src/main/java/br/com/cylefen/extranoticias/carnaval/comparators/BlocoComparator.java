/*
 * Orders Blocos by their full calendar value; for the same date and time it falls back to their
 * names, compared with accents removed and letter case ignored.
 */
package br.com.cylefen.extranoticias.carnaval.comparators;

import br.com.cylefen.extranoticias.helpers.StringHelper;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import java.util.Comparator;

public class BlocoComparator implements Comparator<Bloco> {
    @Override
    public int compare(Bloco b1, Bloco b2) {
        int date = b1.getFullCalendar().compareTo(b2.getFullCalendar());

        if (date  == -1) {
            return -1;
        } else if (date  == 1) {
            return 1;
        } else {
            String nome1 = StringHelper.removeAccentuation(b1.name);
            String nome2 = StringHelper.removeAccentuation(b2.name);

            return nome1.compareToIgnoreCase(nome2);
        }
    }
}
