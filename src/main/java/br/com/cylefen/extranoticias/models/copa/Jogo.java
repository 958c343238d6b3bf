/*
 * Gson model of one match, with scores, team names and class strings kept as raw strings from the
 * JSON. getRodada and getEstagio turn the round number and stage into display labels. getTimeCasa
 * and getTimeVisitante build Selecao objects lazily from the name and class fields.
 */
package br.com.cylefen.extranoticias.models.copa;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Jogo implements Serializable {

    private static final long serialVersionUID = 7636527143780294906L;

    /**
     * Each is cached on the first call to getTimeCasa or getTimeVisitante, and left out when the
     * game is serialized.
     */
    transient Selecao timeCasaSelecao;
    transient Selecao timeVisitanteSelecao;

    @SerializedName("cidade")
    public String cidade;

    @SerializedName("dia")
    public String data;

    @SerializedName("golMandante")
    public String golsTimeCasa;

    @SerializedName("golVisitante")
    public String golsTimeVisitante;

    @SerializedName("local")
    public String estadio;

    @SerializedName("classeMandante")
    public String slugTimeCasa;

    @SerializedName("classeVisitante")
    public String slugTimeVisitante;

    @SerializedName("timeMandante")
    public String nomeTimeCasa;

    @SerializedName("timeVisitante")
    public String nomeTimeVisitante;

    @SerializedName("hora")
    public String hora;

    @SerializedName("estagio")
    public String estagio;

    /**
     * Not annotated, so Gson fills it only from a rodada key; otherwise it stays 0, which
     * getRodada shows as no label.
     */
    public int rodada;

    public String grupo;

    @SuppressLint("DefaultLocale")
    public String getRodada() {
        // Only rounds 1 to 3 get a label, so 2 gives RODADA 2; zero, negative or higher rounds
        // give an empty string.
        if (this.rodada > 0 && this.rodada <= 3) return String.format("RODADA %d", this.rodada);
        return "";
    }

    public String getEstagio() {
        // Stage 3L, in any letter case, shows as 3º, and any other value passes through unchanged;
        // estagio must not be null here.
        if (this.estagio.equalsIgnoreCase("3L")) {
            return "3º";
        }
        return this.estagio;
    }

    public Selecao getTimeCasa() {
        // Built once and then reused, so later changes to the name or class fields do not reach
        // the cached Selecao; null fields become empty strings.
        if (this.timeCasaSelecao == null) {
            this.timeCasaSelecao = new Selecao();
            this.timeCasaSelecao.nome = this.nomeTimeCasa != null ? this.nomeTimeCasa : "";
            this.timeCasaSelecao.slug = this.slugTimeCasa != null ? this.slugTimeCasa : "";
        }

        return this.timeCasaSelecao;
    }

    public Selecao getTimeVisitante() {
        // Uses the same caching and null handling as the home team.
        if (this.timeVisitanteSelecao == null) {
            this.timeVisitanteSelecao = new Selecao();
            this.timeVisitanteSelecao.nome = this.nomeTimeVisitante != null ? this.nomeTimeVisitante : "";
            this.timeVisitanteSelecao.slug = this.slugTimeVisitante != null ? this.slugTimeVisitante : "";
        }

        return this.timeVisitanteSelecao;
    }
}
