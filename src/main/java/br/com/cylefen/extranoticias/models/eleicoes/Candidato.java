/*
 * Carries one candidate's result row, with the name mapped from the JSON key candidato and a
 * one-letter flag marking elected or runoff.
 */
package br.com.cylefen.extranoticias.models.eleicoes;

import com.google.gson.annotations.SerializedName;

public class Candidato {
    @SerializedName("candidato")
    public String nome;

    public String siglaPartido;

    public int votos;

    public String percentual;

    public String flagEleito;

    public String coligacao;

    public String nomePartido;

    public boolean hasEleito() {
        return flagEleito != null && flagEleito.equalsIgnoreCase("e");
    }

    public boolean hasSegundoTurno() {
        return flagEleito != null && flagEleito.equalsIgnoreCase("s");
    }

    /**
     * Case-insensitive substring test, so "sil" matches "Silva" and an empty text matches every
     * name.
     */
    public boolean compareNome(String text) {
        return nome.toLowerCase().indexOf(text.toLowerCase()) > -1;
    }
}
