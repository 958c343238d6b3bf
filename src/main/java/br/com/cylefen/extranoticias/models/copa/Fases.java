/*
 * Holds a tournament's structure: knockout rounds and group-stage groups, each in its own list.
 * Both lists are created empty in the constructor and filled in call order by addFase and
 * addGrupo.
 */
package br.com.cylefen.extranoticias.models.copa;

import java.util.ArrayList;
import java.util.List;

public class Fases {

    public List<Fase> fasesMataMata;

    public List<Grupo> faseDeGrupos;

    public Fases() {
        this.fasesMataMata = new ArrayList<>();
        this.faseDeGrupos = new ArrayList<>();
    }

    public void addFase(Fase f) {
        this.fasesMataMata.add(f);
    }

    public void addGrupo(Grupo g) {
        this.faseDeGrupos.add(g);
    }

}
