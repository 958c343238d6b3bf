/*
 * Group-stage group with its games, standings and teams. jogos and selecoes start empty, but
 * classificacao stays null until assigned.
 */
package br.com.cylefen.extranoticias.models.copa;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Grupo {

    @SerializedName("nomeGrupo")
    public String nome;

    public List<Jogo> jogos;

    public List<Classificacao> classificacao;

    public List<Selecao> selecoes;

    public Grupo() {
        this.jogos = new ArrayList<>();
        this.selecoes = new ArrayList<>();
    }

    /**
     * Replaces underscores with spaces, so GRUPO_A becomes GRUPO A; a null name gives an empty
     * string.
     */
    public String nomeDoGrupo() {
        if (this.nome == null) {
            return "";
        } else {
            return this.nome.replaceAll("_", " ");
        }
    }
}
