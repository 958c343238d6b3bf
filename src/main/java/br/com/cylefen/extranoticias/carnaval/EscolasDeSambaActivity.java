/*
 * Lists samba schools by city, switching between the RJ and SP lists from CarnavalManager with a
 * radio group. The chosen index lives in selectedGroupIndex. It is saved as the position of the
 * checked radio button and read back on recreation to load the matching list. Each radio button's
 * click loads its list into the shared SambasAdapter and reports a screen view.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.cylefen.extranoticias.CarnavalManager;
import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.carnaval.adapters.SambasAdapter;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.models.carnaval.EscolaDeSamba;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class EscolasDeSambaActivity extends BaseActivity {

	SambasAdapter adapter;

	List<EscolaDeSamba> escolasDeSamba;

	ListView listView;
	RadioGroup sambasRadioGroup;
	CarnavalManager carnavalManager;

	/**
	 * Position of the chosen radio button: 0 is RJ, 1 is SP.
	 */
	int selectedGroupIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carnaval_activity_sambas);

		getDefaultActionBar();

		carnavalManager = CarnavalManager.getInstance(this);
		sambasRadioGroup = (RadioGroup) findViewById(R.id.radio_group_samba);

		//set the first index as the default one
		selectedGroupIndex = 0;

		if (savedInstanceState != null && savedInstanceState.containsKey("selectedGroupIndex")) {
			selectedGroupIndex = savedInstanceState.getInt("selectedGroupIndex");
		}

		escolasDeSamba = new ArrayList<EscolaDeSamba>();

		// sambasFromIndex assigns the field itself, so for 0 or 1 the empty list built above is
		// replaced before the adapter is created; for any other index the field keeps the empty
		// list.
		if (selectedGroupIndex <= 2)
			sambasFromIndex(selectedGroupIndex);

		adapter = new SambasAdapter(this, escolasDeSamba);

		listView = (ListView) findViewById(R.id.sambasList);
		listView.setAdapter(adapter);

		// Listeners are bound by child position, so the button order in the layout must match the
		// indices used by sambasFromIndex and setScreenViewGA.
		for (int i = 0; i < sambasRadioGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) sambasRadioGroup.getChildAt(i);
			rb.setOnClickListener(setGroupClick(i));
		}

		setScreenViewGA(selectedGroupIndex);
	}

	private void setScreenViewGA(int index) {
		// Index 0 reports RJ; any other index reports SP.
		String screenName = index == 0 ? "Escolas de samba RJ" : "Escolas de samba SP";
		String analyticsFormat = String.format(getString(R.string.CARNAVAL_ESCOLAS_FILTRO), screenName);
		AnalyticsHelper.sendView(analyticsFormat);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_blocos_and_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			showNewsCarnaval();
			break;
		case R.id.menu_blocos:
			startActivity(new Intent(this, BlocosFilterActivity.class));
			break;
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the position of the checked button rather than its view id, because onCreate and
		// sambasFromIndex work with positions.
		int selectedGroupViewId = sambasRadioGroup.getCheckedRadioButtonId();
		View selectedGroupView = sambasRadioGroup.findViewById(selectedGroupViewId);
		int selectedGroupIndex = sambasRadioGroup.indexOfChild(selectedGroupView);
		outState.putInt("selectedGroupIndex", selectedGroupIndex);
	}

	private View.OnClickListener setGroupClick(final int index) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setScreenViewGA(index);
				// A null result, for an index past 1, becomes an empty list so the adapter always
				// receives a list.
				escolasDeSamba = sambasFromIndex(index);

				if (escolasDeSamba == null)
					escolasDeSamba = new ArrayList<EscolaDeSamba>();

				adapter.setSambas(escolasDeSamba);
			}
		};
	}

	/**
	 * Loads the list for an index and also stores it in escolasDeSamba: 0 gives RJ, 1 gives SP,
	 * and anything else returns null and leaves the field as it was.
	 */
	private List<EscolaDeSamba> sambasFromIndex(int index) {
		switch (index) {
		case 0:
			escolasDeSamba = carnavalManager.getEscolasDeSambaDoRJ();
			break;
		case 1:
			escolasDeSamba = carnavalManager.getEscolasDeSambaDeSP();
			break;
		default:
			return null;
		}
		return escolasDeSamba;
	}

	/**
	 * Home opens MainActivity with the slug "CARNAVAL" instead of going back.
	 */
	private void showNewsCarnaval() {
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("slug", "CARNAVAL");
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
