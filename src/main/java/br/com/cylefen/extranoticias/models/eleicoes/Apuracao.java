/*
 * Holds one election tally as parsed data: vote counts beside their percentage strings, the
 * candidate list, the phase flag and the totalization timestamp. The time getters each parse
 * horaTotalizacao again through getDateCalendar. The candidate view lives in candidatosFiltrado,
 * which resetFilter points back at the full list and search then narrows step by step.
 */
package br.com.cylefen.extranoticias.models.eleicoes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class Apuracao {
    public int secoesTotalizadas;
    public String secoesTotalizadasPercentual;

    public int votosEmBranco;
    public String votosEmBrancoPercentual;

    public int votosNulos;
    public String votosNulosPercentual;

    public int votosTotalizados;
    public String votosTotalizadosPercentual;

    public int votosValidos;
    public String votosValidosPercentual;

    public int abstencao;
    public String abstencaoPercentual;

    public int totalVagas;

    public String codigoAbrangencia;

    public String nomeAbrangencia;

    public String fase;

    public String horaTotalizacao;

    public List<Candidato> candidatos = new ArrayList<>();

    /**
     * Null until resetFilter or search runs; after resetFilter it is the same list object as
     * candidatos, not a copy.
     */
    public List<Candidato> candidatosFiltrado;


    public boolean isOfficial() {
        return "o".equalsIgnoreCase(this.fase);
    }

    public String getHourFormatted() {
        Calendar dateCalendar = getDateCalendar();

        // The h and m are quoted literals, so a stamp of 18:45:10 formats as 18h45m.
        SimpleDateFormat formated = new SimpleDateFormat("HH'h'mm'm'");
        return formated.format(dateCalendar.getTime());
    }

    public String getDateFormatted() {
        Calendar dateCalendar = getDateCalendar();

        SimpleDateFormat formated = new SimpleDateFormat("dd/MM/yyyy");
        return formated.format(dateCalendar.getTime());
    }

    public Calendar getDateCalendar() {
        Calendar dateCalendar = Calendar.getInstance(new Locale("pt", "BR"));
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date;
        try {
            date = formatter.parse(horaTotalizacao);
            dateCalendar.setTime(date);
        } catch (ParseException e) {
            Timber.e("Erro ao converter data: " + horaTotalizacao);
        }

        return dateCalendar;
    }

    public void resetFilter() {
        this.candidatosFiltrado = this.candidatos;
    }

    /**
     * Filters the current filtered list, not candidatos, so successive calls narrow cumulatively;
     * call resetFilter first to search the full list. With no prior filter the list starts empty
     * and so does the result.
     */
    public void search(String text) {
        if (candidatosFiltrado == null) {
            candidatosFiltrado = new ArrayList<>();
        }

        List<Candidato> candidatosTemporarios = new ArrayList<>();

        for (Candidato candidato : candidatosFiltrado) {
            if (candidato != null && candidato.nome != null && candidato.compareNome(text)) {
                candidatosTemporarios.add(candidato);
            }
        }
        candidatosFiltrado = candidatosTemporarios;
    }
}
