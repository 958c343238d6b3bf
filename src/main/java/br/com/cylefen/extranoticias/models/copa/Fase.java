/*
 * Knockout round holding its games from the JSON key jogos; the list is created empty at
 * construction.
 */
package br.com.cylefen.extranoticias.models.copa;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Fase {

    @SerializedName("jogos")
    public List<Jogo> jogos = new ArrayList<>();

    public Fase() {
    }
}
