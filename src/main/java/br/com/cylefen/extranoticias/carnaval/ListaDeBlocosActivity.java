/*
 * Shows a sorted list of blocos selected either by region or by date. The caller passes the list
 * plus a region or a date. A non-null region puts the title, analytics and adapter into region
 * mode; otherwise the date is used for the title and analytics.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.carnaval.adapters.ListaDeBlocosAdapter;
import br.com.cylefen.extranoticias.carnaval.comparators.BlocoComparator;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import java.util.Collections;
import java.util.List;

public class ListaDeBlocosActivity extends BaseActivity {

	/**
	 * EXTRA_REGIAO or EXTRA_DATE selects the filter mode, and EXTRA_BLOCOS carries the
	 * Serializable list of Bloco.
	 */
	public static final String EXTRA_REGIAO = ListaDeBlocosActivity.class.getName() + "#selectedRegiao";
	public static final String EXTRA_BLOCOS = ListaDeBlocosActivity.class.getName() + "#blocosFromRegiao";
	public static final String EXTRA_DATE = ListaDeBlocosActivity.class.getName() + "#selectedDate";

	public String regiao;
	public String date;
	TextView titleView;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carnaval_activity_lista_de_blocos);

		getDefaultActionBar();

		titleView = (TextView) findViewById(R.id.activity_lista_de_blocos_title);
		listView = (ListView) findViewById(R.id.activity_lista_de_blocos_listview);

		regiao = (String) getIntent().getExtras().getSerializable(EXTRA_REGIAO);
		date = (String) getIntent().getExtras().getSerializable(EXTRA_DATE);

		String analyticsFormat;
		Boolean isFilterByRegiao;

		// The region template is formatted first and replaced below when regiao is null, so the
		// date template is sent in that case.
		analyticsFormat = String.format(getString(R.string.CARNAVAL_BLOCOS_REGIAO_SELECIONADA), regiao);

		if (regiao == null) {
			titleView.setText(date);

			isFilterByRegiao = false;

			analyticsFormat = String.format(getString(R.string.CARNAVAL_BLOCOS_DATA_SELECIONADA), date);
		} else {
			titleView.setText(regiao);

			isFilterByRegiao = true;
		}

		AnalyticsHelper.sendView(analyticsFormat);

		// The unchecked cast assumes the extra holds a List of Bloco; it is sorted in place with
		// BlocoComparator before display.
		List<Bloco> blocos = (List<Bloco>) getIntent().getExtras().getSerializable(EXTRA_BLOCOS);
		Collections.sort(blocos, new BlocoComparator());

		// isFilterByRegiao tells the adapter which mode the list came from.
		ListaDeBlocosAdapter adapter = new ListaDeBlocosAdapter(this, blocos, isFilterByRegiao);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			// Home returns to the previous screen through the base back behaviour.
			super.onBackPressed();
			break;
		case R.id.menu_settings:
			this.startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}
}
