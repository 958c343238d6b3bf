/*
 * Gson model of one team's row in a group standings table, with counts and points as ints. The
 * JSON names the team only through the time and classe strings. buildSelecao must be called after
 * parsing to fill selecao from them, and selecao stays null until then.
 */
package br.com.cylefen.extranoticias.models.copa;

import com.google.gson.annotations.SerializedName;

public class Classificacao {

    @SerializedName("jogos")
    public int numeroDeJogos;

    @SerializedName("jogosVitoria")
    public int numeroDeVitorias;

    @SerializedName("jogosEmpate")
    public int numeroDeEmpates;

    @SerializedName("jogosDerrota")
    public int numeroDeDerrotas;

    @SerializedName("golsPro")
    public int golsPro;

    @SerializedName("golsContra")
    public int golsContra;

    @SerializedName("saldoGols")
    public int saldoDeGols;

    @SerializedName("pontos")
    public int pontosGanhos;

    @SerializedName("posicao")
    public int posicao;

    @SerializedName("time")
    public String nomeDaSelecao;

    @SerializedName("classe")
    public String siglaDaSelecao;

    public Selecao selecao;

    /**
     * Has no annotation, so Gson reads it only from a grupo key.
     */
    public String grupo;

    public void buildSelecao() {
        this.selecao = new Selecao(this.nomeDaSelecao, this.siglaDaSelecao);
    }

}
