/*
 * Binds a list of Classificacao standings rows to list item views, reusing inflated rows through a
 * ViewHolder stored in each view's tag. getView takes the item from the same list given to the
 * constructor and calls buildSelecao before anything reads its selecao. It then fills the text
 * fields and the crest drawable. The group header is shown on every fourth row only, so it appears
 * once at the start of each block of four consecutive rows.
 */
package br.com.cylefen.extranoticias.copa.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.models.copa.Classificacao;

import java.util.List;

public class ClassificacaoAdapter extends ArrayAdapter<Classificacao> {

   /**
    * Kept so getView can inflate rows without looking the inflater up on every call.
    */
   private LayoutInflater inflater;
   /**
    * The same list handed to the ArrayAdapter superclass; getItem and getCount read it directly.
    */
   private List<Classificacao> datasource;
   /**
    * Needed to resolve each selecao's crest drawable.
    */
   private Context context;

   public ClassificacaoAdapter(Context context, List<Classificacao> datasource) {
      super(context, 0, datasource);

      this.inflater = LayoutInflater.from(context);
      this.datasource = datasource;
      this.context = context;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // A recycled view may come from a different row layout, so the marker id is checked; without
      // this check getTag could return a foreign holder and the cast would fail.
      if (convertView == null || convertView.findViewById(R.id.copa_adapter_classificacao) == null) {
         convertView = inflater.inflate(R.layout.copa_adapter_classificacao, parent, false);
         viewHolder = new ViewHolder(convertView);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }

      Classificacao classificacao = getItem(position);
      // Must run before selecao is read below and in setClassificacao, which both dereference
      // classificacao.selecao.
      classificacao.buildSelecao();
      // Position 0, 4 or 8 gives remainder 0 and shows the header; position 5 gives 1 and hides
      // it. Both branches set visibility because a recycled row keeps whatever state its previous
      // position left.
      int visibility = (position % 4 == 0) ? View.VISIBLE : View.GONE;
      ((View) viewHolder.grupo.getParent()).setVisibility(visibility);
      Drawable escudoDaSelecao = classificacao.selecao.escudoDaSelecao(context);
      viewHolder.setClassificacao(classificacao);
      viewHolder.setEscudoDaSelecao(escudoDaSelecao);

      return convertView;
   }

   @Override
   public Classificacao getItem(int position) {
      // Indexes the list directly, so a position outside 0..size-1 throws
      // IndexOutOfBoundsException.
      return datasource.get(position);
   }

   @Override
   public int getCount() {
      return datasource.size();
   }

   /**
    * Holds the child views found once per inflated row, so binding a recycled row needs no further
    * findViewById calls.
    */
   class ViewHolder {
      TextView grupo;
      TextView posicao;
      TextView nomeDaSelecao;
      TextView pontosGanhos;
      TextView numeroDeJogos;
      TextView numeroDeVitorias;
      TextView numeroDeEmpates;
      TextView numeroDeDerrotas;
      TextView golsPro;
      TextView golsContra;
      TextView saldoDeGols;
      ImageView escudoDaSelecao;

      ViewHolder(View view) {
         grupo = (TextView) view.findViewById(R.id.copa_classificacao_grupo_text);
         posicao = (TextView) view.findViewById(R.id.copa_adapter_classificacao_posicao);
         nomeDaSelecao = (TextView) view.findViewById(R.id.copa_adapter_classificacao_nome);
         pontosGanhos = (TextView) view.findViewById(R.id.copa_adapter_classificacao_pontos_ganhos);
         numeroDeJogos = (TextView) view.findViewById(R.id.copa_adapter_classificacao_numero_jogos);
         numeroDeVitorias = (TextView) view.findViewById(R.id.copa_adapter_classificacao_numero_vitorias);
         numeroDeEmpates = (TextView) view.findViewById(R.id.copa_adapter_classificacao_numero_empates);
         numeroDeDerrotas = (TextView) view.findViewById(R.id.copa_adapter_classificacao_numero_derrotas);
         golsPro = (TextView) view.findViewById(R.id.copa_adapter_classificacao_gols_pro);
         golsContra = (TextView) view.findViewById(R.id.copa_adapter_classificacao_gols_contra);
         saldoDeGols = (TextView) view.findViewById(R.id.copa_adapter_classificacao_saldo_gols);
         escudoDaSelecao = (ImageView) view.findViewById(R.id.copa_adapter_classificacao_escudo);
      }

      /**
       * Numeric fields go through String.valueOf because TextView.setText(int) would treat the
       * number as a string resource id.
       */
      public void setClassificacao(Classificacao classificacao) {
         grupo.setText(classificacao.grupo);
         posicao.setText(String.valueOf(classificacao.posicao));
         nomeDaSelecao.setText(classificacao.selecao.nome);
         pontosGanhos.setText(String.valueOf(classificacao.pontosGanhos));
         numeroDeJogos.setText(String.valueOf(classificacao.numeroDeJogos));
         numeroDeVitorias.setText(String.valueOf(classificacao.numeroDeVitorias));
         numeroDeEmpates.setText(String.valueOf(classificacao.numeroDeEmpates));
         numeroDeDerrotas.setText(String.valueOf(classificacao.numeroDeDerrotas));
         golsPro.setText(String.valueOf(classificacao.golsPro));
         golsContra.setText(String.valueOf(classificacao.golsContra));
         saldoDeGols.setText(String.valueOf(classificacao.saldoDeGols));
      }

      public void setEscudoDaSelecao(Drawable drawable) {
         escudoDaSelecao.setImageDrawable(drawable);
      }
   }
}
