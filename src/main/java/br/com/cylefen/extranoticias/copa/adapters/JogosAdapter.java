/*
 * Binds a list of Jogo matches to list rows, reusing inflated rows through a ViewHolder kept in
 * each view's tag. The fase given at construction picks the row style: 0 shows a round header on
 * even positions, and any other value hides it and shows the stage label and top spacer instead.
 * Each bind resolves both teams' crests, then fills the text fields. setJogos swaps the list that
 * getCount and getItem read and asks the list to redraw.
 */
package br.com.cylefen.extranoticias.copa.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.models.copa.Jogo;

import java.util.List;

public class JogosAdapter extends ArrayAdapter<Jogo> {

   private List<Jogo> jogos;
   private LayoutInflater inflater;
   private Context context;
   /**
    * Display mode fixed for the adapter's life; 0 selects the round-header style, anything else
    * the stage style.
    */
   private int fase;

   public JogosAdapter(Context context, List<Jogo> jogos, int fase) {
      super(context, 0, jogos);
      this.jogos = jogos;
      this.inflater = LayoutInflater.from(context);
      this.context = context;
      this.fase = fase;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // Checks the marker id so a recycled view of another layout is not cast to this holder.
      if (convertView == null || convertView.findViewById(R.id.copa_adapter_jogos) == null) {
         convertView = inflater.inflate(R.layout.copa_adapter_jogos, parent, false);
         viewHolder = new ViewHolder(convertView);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }

      Jogo jogo = this.getItem(position);
      Drawable escudoDaSelecaoCasa = jogo.getTimeCasa().escudoDaSelecao(context);
      Drawable escudoDaSelecaoVisitante = jogo.getTimeVisitante().escudoDaSelecao(context);
      viewHolder.setEscudoDaSelecao(escudoDaSelecaoCasa, escudoDaSelecaoVisitante);
      viewHolder.setJogo(jogo);

      // With fase 0, position 2 gives remainder 0 and shows the header, while position 3 hides it.
      // With fase 1 the header is hidden on every row. The header's parent container is toggled so
      // the whole header block collapses.
      int headerVisibility = (position % 2 == 0 && fase == 0) ?
            View.VISIBLE : View.GONE;
      ((View) viewHolder.rodadaTV.getParent()).setVisibility(headerVisibility);

      // Set on every bind so a recycled row never keeps the visibility left by a previous
      // position.
      int estagioVisibility = (fase != 0) ? View.VISIBLE : View.GONE;
      viewHolder.topSpace.setVisibility(estagioVisibility);
      viewHolder.estagioTV.setVisibility(estagioVisibility);

      return convertView;
   }

   @Override
   public int getCount() {
      return jogos.size();
   }

   @Override
   public Jogo getItem(int position) {
      return jogos.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The id is just the position, so ids are not stable when the list changes.
      return position;
   }

   /**
    * Replaces the list that getCount and getItem read, then notifies observers so visible rows are
    * rebound.
    */
   public void setJogos(List<Jogo> jogos) {
      this.jogos = jogos;
      notifyDataSetChanged();
   }

   /**
    * Caches child lookups per inflated row; setEscudoDaSelecao and setJogo only write to these
    * cached views.
    */
   class ViewHolder {

      LinearLayout topSpace;
      TextView rodadaTV;

      TextView cidadeTV;
      TextView horaTV;

      TextView timeCasaTV;
      TextView timeVisitanteTV;

      TextView estagioTV;

      TextView timeCasaGolsTV;
      TextView timeVisitanteGolsTV;

      TextView dataTV;

      ImageView timeCasaIM;
      ImageView timeVisitanteIM;

      ViewHolder(View view) {
         topSpace = (LinearLayout) view.findViewById(R.id.copa_adapter_top_space);
         rodadaTV = (TextView) view.findViewById(R.id.copa_jogos_rodada_text);

         cidadeTV = (TextView) view.findViewById(R.id.copa_adapter_jogos_city);
         horaTV = (TextView) view.findViewById(R.id.copa_adapter_jogos_time);

         estagioTV = (TextView) view.findViewById(R.id.copa_adapter_jogos_reference);

         timeCasaTV = (TextView) view.findViewById(R.id.copa_adapter_jogos_time_casa_label);
         timeVisitanteTV = (TextView) view.findViewById(R.id.copa_adapter_jogos_time_visitante_label);

         timeCasaGolsTV =
               (TextView) view.findViewById(R.id.copa_adapter_jogos_time_casa_gols);
         timeVisitanteGolsTV =
               (TextView) view.findViewById(R.id.copa_adapter_jogos_time_visitante_gols);

         dataTV = (TextView) view.findViewById(R.id.copa_adapter_jogos_date);

         timeCasaIM =
               (ImageView) view.findViewById(R.id.copa_adapter_jogos_bandeira_time_casa_imageview);
         timeVisitanteIM =
               (ImageView) view.findViewById(R.id.copa_adapter_jogos_bandeira_time_visitante_imageview);
      }

      public void setJogo(Jogo jogo) {
         rodadaTV.setText(jogo.getRodada());
         dataTV.setText(jogo.data);

         cidadeTV.setText(jogo.cidade);
         horaTV.setText(jogo.hora);

         timeCasaTV.setText(jogo.getTimeCasa().getNameOrSlug());
         timeVisitanteTV.setText(jogo.getTimeVisitante().getNameOrSlug());

         estagioTV.setText(jogo.getEstagio());

         timeCasaGolsTV.setText(jogo.golsTimeCasa);
         timeVisitanteGolsTV.setText(jogo.golsTimeVisitante);
      }

      public void setEscudoDaSelecao(Drawable drawableTimeCasa, Drawable drawableTimeVisitante) {
         timeCasaIM.setImageDrawable(drawableTimeCasa);
         timeVisitanteIM.setImageDrawable(drawableTimeVisitante);
      }
   }

}
