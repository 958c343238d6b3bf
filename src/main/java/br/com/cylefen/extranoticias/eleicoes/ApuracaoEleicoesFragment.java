/*
 * Abstract Android fragment that shows vote-count results fetched as JSON: subclasses supply the
 * URL path segment, the array resources that back the job and state drop-downs, titles and a
 * default state. onCreateView wires every view, and any change in either spinner (or the refresh
 * and try-again actions) calls loadContent. loadContent builds the request URL from the current
 * spinner positions and sends it through the inherited client with an ApuracaoAsyncTask handler.
 * That handler switches between the loading, failure, info and main views and parses the response
 * into the shared apuracao field. The candidate list, the search bar filter and the footer panels
 * all read that field afterwards.
 */
package br.com.cylefen.extranoticias.eleicoes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.eleicoes.adapters.CandidatoAdapter;
import br.com.cylefen.extranoticias.eleicoes.adapters.DropDownValueAdapter;
import br.com.cylefen.extranoticias.eleicoes.helpers.EleicoesHelper;
import br.com.cylefen.extranoticias.fragments.EditoriaFragment;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.ConfigHelper;
import br.com.cylefen.extranoticias.helpers.LoadingHelper;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.helpers.TryAgainHelper;
import br.com.cylefen.extranoticias.models.eleicoes.Apuracao;
import br.com.cylefen.extranoticias.models.menu.MenuItem;
import br.com.cylefen.extranoticias.views.RobotoTextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Concrete subclasses differ only through the abstract getters below, which feed the spinners, the
 * URL and the analytics and title text.
 */
public abstract class ApuracaoEleicoesFragment extends EditoriaFragment {

	/**
	 * Inflated once in onCreateView and attached to the candidate list as a header only while a
	 * deputado job is selected.
	 */
	View searchBar;
	LinearLayout footerApuracao;
	LinearLayout footerDetails;
	/**
	 * Covers the screen behind the slid-in details panel; tapping it slides the panel out.
	 */
	LinearLayout footerDetailsOverlay;
	LinearLayout detailsHeader;
	EditText searchEditText;
	ImageView searchImageView;
	/**
	 * Set in onAttach and used as the Context for adapters, strings, MenuHelper and the input
	 * method service, so it is null until the fragment is attached.
	 */
	Activity ownerActivity;
	/**
	 * Last parsed response; null until the first successful parse, and replaced on every later
	 * one, even when the result is not official.
	 */
	Apuracao apuracao;
	/**
	 * Rebuilt on every official response; the search watcher repoints its data source at the
	 * filtered candidates.
	 */
	CandidatoAdapter candidatoAdapter;
	MenuItem item;
	ViewStub infoViewStub;
	ListView listViewCandidatos;
	RelativeLayout mainLayout;
	Spinner jobSpinner;
	Spinner stateSpinner;
	RobotoTextView footerTitle;
	RobotoTextView footerPercentual;
	RobotoTextView detailsTitle;
	RobotoTextView detailsPercentual;
	RobotoTextView detailsValidosPercentual;
	RobotoTextView detailsValidosNumber;
	RobotoTextView detailsEmBrancoPercentual;
	RobotoTextView detailsEmBrancoNumber;
	RobotoTextView detailsNuloPercentual;
	RobotoTextView detailsNuloNumber;
	RobotoTextView detailsAbstencoesPercentual;
	RobotoTextView detailsAbstencoesNumber;
	RobotoTextView detailsTotalNumber;

	/**
	 * Inserted after "/ae2014/" in both the national and the per-state URL built by
	 * ApuracaoAsyncTask.getUrl.
	 */
	public abstract String getUrlPath();

	/**
	 * Array resource of job labels, used by the job spinner adapter and by the EleicoesHelper job
	 * and isPresident lookups.
	 */
	public abstract int getJobIdFromArray();

	/**
	 * Array resource that EleicoesHelper.jobUrlIndex uses to turn a job spinner position into the
	 * number in the state file name.
	 */
	public abstract int getJobIndexIdFromArray();

	/**
	 * Array resource of state abbreviations; the selected entry is lowercased into the state URL.
	 */
	public abstract int getAbbreviationIdFromArray();

	public abstract String getEditoriaTitle();

	public abstract String getEditoriaTitleAnalytics();

	/**
	 * Position the state spinner is set to when it is built.
	 */
	public abstract int getDefaultStateIndex();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needed so the menu callbacks reach onOptionsItemSelected below.
		setHasOptionsMenu(true);

		// The arguments bundle must be set; a missing bundle makes the getString call throw a
		// NullPointerException.
		Bundle bundle = getArguments();
		//Retrieve unique_name from Bundle
		String menuUniqueName = bundle.getString("uniqueName");
		// slugEditoriaDefault is a field inherited from EditoriaFragment.
		slugEditoriaDefault = bundle.getString("slug");

		//Retrieve menu_item based on unique_name
		item = MenuHelper.getInstance().uniqueName(menuUniqueName);

		View contentView = inflater.inflate(R.layout.eleicoes_fragment_apuracao, container, false);

		mainLayout = (RelativeLayout) contentView.findViewById(R.id.eleicoes_main);

		RobotoTextView editoria = (RobotoTextView) contentView.findViewById(R.id.title_from_editoria);
		editoria.setText(getEditoriaTitle());
		// item must have been found by uniqueName, since its colour is read here without a null
		// check.
		editoria.setBackgroundColor(item.firstColor());

		// setupFooter runs first so the footer text fields exist before any response fills them;
		// setupErrorScreen assigns the stubs that the request handler toggles.
		setupFooter(contentView);
		setupErrorScreen(contentView);
		spinnerByJob(contentView);
		spinnerByState(contentView);
		setupListView(contentView);
		// The list is passed only as the parent for layout parameters (attach is false); onSuccess
		// adds this view as a list header when needed.
		searchBar = inflater.inflate(R.layout.eleicoes_search_bar, listViewCandidatos, false);
		setupSearchBar(searchBar);
		// Assigns footerDetails, which the footer click listener set up earlier animates.
		setupDetails(contentView);

		AnalyticsHelper.sendView("/Apura\u00e7\u00e3o 2014/" + getEditoriaTitleAnalytics());
		return contentView;
	}

	protected void setupListView(View contentView) {

		listViewCandidatos = (ListView) contentView.findViewById(R.id.listview_candidatos);

		// Any touch on the list hides the keyboard; returning false leaves scrolling and item
		// clicks to the ListView.
		listViewCandidatos.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				hideKeyboard();
				return false;
			}
		});

	}

	private void setupErrorScreen(View contentView) {

		// loadingViewStub and internetFailureViewStub are fields inherited from EditoriaFragment.
		loadingViewStub = LoadingHelper.loadWithTextfadeInFadeOut(contentView, R.id.eleicoes_loading, getActivity());

		internetFailureViewStub = (ViewStub) contentView.findViewById(R.id.eleicoes_internet_failure);
		internetFailureViewStub.setLayoutResource(R.layout.internet_failure);

		// The failure layout is inflated right away; after inflation, ViewStub forwards
		// setVisibility calls to the inflated view, so later toggles on internetFailureViewStub
		// still work.
		TryAgainHelper tryAgainView = (TryAgainHelper)internetFailureViewStub.inflate();
		tryAgainView.setOnClickToTryAgain(this);

		// Left uninflated here; onSuccessEmpty inflates it the first time it sets it VISIBLE.
		infoViewStub = (ViewStub) contentView.findViewById(R.id.eleicoes_info);
		infoViewStub.setLayoutResource(R.layout.eleicoes_fragment_apuracao_message);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ownerActivity = activity;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {

		// Every branch but default reports the item as handled.
		boolean returnValue = true;

		switch (item.getItemId()) {
		case R.id.menu_settings:

			Intent intent = new Intent(getActivity(), SettingsActivity.class);
			getActivity().startActivity(intent);

			break;

		case R.id.menu_eleicoes_primeiro_turno:
			toFragmentPrimeiroTurno();
			break;

		case R.id.menu_eleicoes_segundo_turno:
			toFragmentSegundoTurno();
			break;

		case R.id.menu_eleicoes_noticias:
			toFragmentNoticias();
			break;

		// Refresh reruns the same request for the current spinner selections.
		case R.id.menu_refresh:
			tryAgain();
			break;

		case R.id.menu_eleicoes_info:

			Intent intentInfo = new Intent(getActivity(), CriterioEleicoesActivity.class);
			getActivity().startActivity(intentInfo);

			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

	/**
	 * Requires the host activity to be MainActivity, since the cast has no check.
	 */
	public void toFragmentNoticias() {
		MenuItem item = MenuHelper.getInstance(ownerActivity).uniqueName("ELEICOES-2014");
		MainActivity mainActivity = (MainActivity) this.getActivity();
		mainActivity.changeEditoria(item);
	}

	/**
	 * Reopens the same menu item as the second-round method; the only difference is the option key
	 * passed to changeEditoria, "primeiro-turno" here with an empty value.
	 */
	public void toFragmentPrimeiroTurno() {
		HashMap<String, String> options = new HashMap<String, String>();

		MenuItem item;
		options.put("primeiro-turno", "");
		item = MenuHelper.getInstance(ownerActivity).uniqueName("APURACAO-ELEICOES-2014");

		MainActivity mainActivity = (MainActivity) this.getActivity();
		mainActivity.changeEditoria(item, options);
	}

	public void toFragmentSegundoTurno() {
		HashMap<String, String> options = new HashMap<String, String>();

		MenuItem item;
		options.put("segundo-turno", "");
		item = MenuHelper.getInstance(ownerActivity).uniqueName("APURACAO-ELEICOES-2014");

		MainActivity mainActivity = (MainActivity) this.getActivity();
		mainActivity.changeEditoria(item, options);
	}

	@Override
	public void tryAgain() {
		// Called by the try-again view registered in setupErrorScreen and by the refresh menu
		// item.
		loadContent();
	}

	protected void spinnerByJob(View contentView) {
		jobSpinner = (Spinner) contentView.findViewById(R.id.job_spinner);
		// Adapter labels come from the job array; the same array id is passed to the
		// EleicoesHelper calls below.
		final DropDownValueAdapter adapter = new DropDownValueAdapter(ownerActivity, getJobIdFromArray());
		jobSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				hideKeyboard();

				String job = adapter.getString(position);
				// The president result has no per-state file, so the state spinner is hidden for
				// it.
				boolean isPresident = EleicoesHelper.isPresident(ownerActivity, job, getJobIdFromArray());
				stateSpinner.setVisibility(isPresident ? View.GONE : View.VISIBLE);

				// Every job change starts a new request, which reads both spinner positions at
				// that moment.
				loadContent();

				String track = EleicoesHelper.job(ownerActivity, position, getJobIdFromArray());
				AnalyticsHelper.sendEvent(R.string.eleicoes_analytics_apuracao_category,
						R.string.eleicoes_analytics_job_action,
						track);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		// The adapter is set after the listener.
		jobSpinner.setAdapter(adapter);
	}

	protected void spinnerByState(View contentView) {
		stateSpinner = (Spinner) contentView.findViewById(R.id.state_spinner);
		final DropDownValueAdapter adapter = new DropDownValueAdapter(ownerActivity, getAbbreviationIdFromArray());
		stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				hideKeyboard();

				loadContent();

				String track = EleicoesHelper.state(ownerActivity, position, getAbbreviationIdFromArray());
				AnalyticsHelper.sendEvent(R.string.eleicoes_analytics_apuracao_category,
						R.string.eleicoes_analytics_state_action,
						track);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		stateSpinner.setAdapter(adapter);
		// Moves the state spinner to the subclass default position; the selection listener then
		// loads content for it like a user choice.
		stateSpinner.setSelection(getDefaultStateIndex());
	}

	protected void setupFooter(View contentView) {
		footerApuracao = (LinearLayout) contentView.findViewById(R.id.footer_apuracao);

		// When the layout has no footer, none of the footer or details text fields are assigned.
		if( footerApuracao == null ) {
			return;
		}

		footerTitle = (RobotoTextView) contentView.findViewById(R.id.footer_title);
		footerPercentual = (RobotoTextView) contentView.findViewById(R.id.footer_percentual);

		detailsTitle = (RobotoTextView) contentView.findViewById(R.id.footer_title_2);
		detailsPercentual = (RobotoTextView) contentView.findViewById(R.id.footer_percentual_2);
		detailsValidosPercentual = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_validos_percentual);
		detailsValidosNumber = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_validos_number);
		detailsEmBrancoPercentual = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_branco_percentual);
		detailsEmBrancoNumber = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_branco_number);
		detailsNuloPercentual = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_nulo_percentual);
		detailsNuloNumber = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_nulo_number);
		detailsAbstencoesPercentual = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_abstencao_percentual);
		detailsAbstencoesNumber = (RobotoTextView) contentView.findViewById(R.id.footer_details_votos_abstencao_number);

		detailsTotalNumber = (RobotoTextView) contentView.findViewById(R.id.footer_details_total);

		// A footer tap slides the details panel in from the right; SlideOpenAnimation blocks taps
		// while it runs.
		footerApuracao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Animation slide = AnimationUtils.loadAnimation(ownerActivity, R.anim.slide_right_to_left);
				slide.setAnimationListener(new SlideOpenAnimation());
				footerDetails.startAnimation(slide);

				// Made visible right after starting the animation so the panel is drawn while it
				// slides.
				footerDetails.setVisibility(View.VISIBLE);
			}
		});

	}

	protected void setupDetails(View contentView) {
		footerDetails = (LinearLayout) contentView.findViewById(R.id.eleicoes_details_more);
		footerDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// consume clicks so they do not reach the overlay
			}
		});

		footerDetailsOverlay = (LinearLayout) contentView.findViewById(R.id.eleicoes_details_overlay);
		// A tap on the overlay slides the panel out and hides it, the same as a tap on the details
		// header below.
		footerDetailsOverlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation slide = AnimationUtils.loadAnimation(ownerActivity, R.anim.slide_left_to_right);
				slide.setAnimationListener(new SlideCloseAnimation());
				footerDetails.startAnimation(slide);

				footerDetails.setVisibility(View.GONE);
			}
		});
		
		detailsHeader = (LinearLayout) contentView.findViewById(R.id.eleicoes_details_header);
		detailsHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation slide = AnimationUtils.loadAnimation(ownerActivity, R.anim.slide_left_to_right);
				slide.setAnimationListener(new SlideCloseAnimation());
				footerDetails.startAnimation(slide);

				footerDetails.setVisibility(View.GONE);
			}
		});
		
	}

	/**
	 * The parameter is the search bar itself: the EditText is found through the searchBar field
	 * and the image through the parameter, which are the same view when called from onCreateView.
	 */
	protected void setupSearchBar(View contentView) {
		searchEditText = (EditText) searchBar.findViewById(R.id.eleicoes_edit_text_search);
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				// Gaining focus reapplies the current text as a filter, starting from a reset
				// state.
				if (hasFocus) {
					apuracao.resetFilter();
					apuracao.search(searchEditText.getText().toString());
				}
			}
		});

		searchEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Enter only hides the keyboard; returning false lets the EditText handle the key
				// as usual.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					hideKeyboard();
				}
				return false;
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// Each edit starts from an unfiltered state, so every search runs on the full
				// candidate set rather than on the previous result.
				if (apuracao != null) {
					apuracao.resetFilter();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (apuracao != null) {

					// Empty text runs no search, so after a clear the adapter gets whatever
					// candidatosFiltrado holds after resetFilter.
					if (s != null && s.length() > 0) {
						apuracao.search(s.toString());
					}

					if (candidatoAdapter != null) {
						candidatoAdapter.setDatasource(apuracao.candidatosFiltrado);
						candidatoAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		searchImageView = (ImageView) contentView.findViewById(R.id.eleicoes_image_search);
		searchImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requesting focus also triggers the focus listener above, which reapplies the
				// filter before the keyboard is forced open.
				searchEditText.requestFocus();

				InputMethodManager imm = (InputMethodManager) ownerActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
			}
		});
	}

	protected void loadContent() {

		// A new handler is built for each request, and getUrl reads the spinners when it is called
		// here.
		ApuracaoAsyncTask apuracaoAsyncTask = new ApuracaoAsyncTask();
		client.get(apuracaoAsyncTask.getUrl(), apuracaoAsyncTask);
	}

	public void setDataFromFooter() {

		// Guards calls made before any response has been parsed.
		if (apuracao == null) {
			Timber.d("Object Apuracao Empty O objeto esta vindo null");
			return;
		}

		// The title is formatted with the hour and date, and the same two strings are passed again
		// to colorTotalInFooter.
		SpannableString colorFooterTitle = EleicoesHelper.colorTotalInFooter(
				ownerActivity.getString(R.string.eleicoes_footer_title, apuracao.getHourFormatted(), apuracao.getDateFormatted()), 
				apuracao.getHourFormatted(), apuracao.getDateFormatted());

		// The collapsed footer and the details panel show the same title and totalized percentage.
		footerTitle.setText(colorFooterTitle);
		detailsTitle.setText(colorFooterTitle);
		footerPercentual.setText(ownerActivity.getString(R.string.eleicoes_adapter_candidto_percentual, apuracao.votosTotalizadosPercentual));
		detailsPercentual.setText(ownerActivity.getString(R.string.eleicoes_adapter_candidto_percentual, apuracao.votosTotalizadosPercentual));
		// Percent values are appended with a bare "%" and no locale formatting.
		detailsValidosPercentual.setText(apuracao.votosValidosPercentual+"%");
		// "%,d" groups thousands with the default locale's separator; for example, 1234567 becomes
		// "1,234,567" in an English locale and "1.234.567" in a Brazilian one.
		detailsValidosNumber.setText(String.format("%,d", apuracao.votosValidos));
		detailsEmBrancoPercentual.setText(apuracao.votosEmBrancoPercentual+"%");
		detailsEmBrancoNumber.setText(String.format("%,d", apuracao.votosEmBranco));
		detailsNuloPercentual.setText(apuracao.votosNulosPercentual+"%");
		detailsNuloNumber.setText(String.format("%,d", apuracao.votosNulos));
		detailsAbstencoesPercentual.setText(apuracao.abstencaoPercentual+"%");
		detailsAbstencoesNumber.setText(String.format("%,d",apuracao.abstencao));

		detailsTotalNumber.setText(String.format("%,d",apuracao.votosTotalizados));

		// The footer is shown only after all its fields are filled.
		footerApuracao.setVisibility(View.VISIBLE);
	}

	/*
	 * Habilita ou desabilita os drop downs de cargo e estado
	 */
	public void showOrHideDropDown(boolean isEnable) {
		jobSpinner.setEnabled(isEnable);
		stateSpinner.setEnabled(isEnable);
	}

	/**
	 * A loopj response handler that also builds its own request URL; its callbacks run on the
	 * fragment's fields and views.
	 */
	class ApuracaoAsyncTask extends AsyncHttpResponseHandler {

		public String getUrl () {
			// Default national URL, returned as-is for the president job or when anything below
			// throws.
			String url = String.format("%s/ae2014/%s/resultado-br-br-1.js", ConfigHelper.URL_ELEICOES, getUrlPath());

			try {

				int indexJob = jobSpinner.getSelectedItemPosition();
				int indexUf = stateSpinner.getSelectedItemPosition();
				String job = EleicoesHelper.job(ownerActivity, indexJob, getJobIdFromArray());

				// For president, the state selection is ignored and the national file is used.
				if (EleicoesHelper.isPresident(ownerActivity, job, getJobIdFromArray())) {
					return url;
				}

				String uf = EleicoesHelper.state(ownerActivity, indexUf, getAbbreviationIdFromArray()).toLowerCase();
				// Replaces the spinner position with the file number from the job index array.
				indexJob = EleicoesHelper.jobUrlIndex(ownerActivity, indexJob, getJobIndexIdFromArray());

				if ("df".equalsIgnoreCase(uf)) {

					// DF usa outro indice de arquivo para este cargo
					if (indexJob == 7) {
						// Example: state "df" with mapped index 7 gives a file name ending in
						// "resultado-uf-df-8.js".
						indexJob = 8;
					}
				}

				// Example: with uf "sp" and index 3 the path ends in "/ae2014/" + getUrlPath() +
				// "/resultado-uf-sp-3.js".
				url = String.format("%s/ae2014/%s/resultado-uf-%s-%d.js", ConfigHelper.URL_ELEICOES, getUrlPath(), uf, indexJob);

			} catch (Exception e) {
				// Any lookup failure keeps the national URL built above.
				Timber.e("Url Error " + e.getMessage());

			} finally {
				Timber.d("Url Eleicoes " + url);
			}

			return url;
		}

		@Override
		public void onStart() {
			super.onStart();
			// The spinners are disabled so no new selection can start another request until
			// onFinish re-enables them.
			showOrHideDropDown(false);

			loadingViewStub.setVisibility(View.VISIBLE);
			internetFailureViewStub.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			infoViewStub.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			// Shows only the failure view, whose try-again action calls tryAgain.
			loadingViewStub.setVisibility(View.GONE);
			internetFailureViewStub.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			infoViewStub.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			String jsonString = null;

			try {

				// A null body leaves jsonString null, and parsing null fails into the catch block
				// below, which reports a failure.
				if (responseBody != null) {
					jsonString = new String(responseBody, this.getCharset());
				}

				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				JsonElement jsonElement = parser.parse(jsonString);

				// Assigned before the official check, so the search watcher sees this result even
				// when only the info message is shown.
				apuracao = gson.fromJson(jsonElement, Apuracao.class);

				// A result that is not official shows the info message instead of the list.
				if(!apuracao.isOfficial()) {
					onSuccessEmpty(statusCode, headers, responseBody);
				} else {
					// The adapter is cleared before headers change, because on older Android
					// versions a header can only be added while no adapter is set.
					listViewCandidatos.setAdapter(null);

					boolean isDeputado = EleicoesHelper.isDeputado(jobSpinner.getSelectedItemPosition());
					
					// The header count check keeps the search bar from being added twice across
					// reloads.
					if (isDeputado && listViewCandidatos.getHeaderViewsCount() < 1) {
						listViewCandidatos.addHeaderView(searchBar);
					}

					if (!isDeputado) {
						listViewCandidatos.removeHeaderView(searchBar);
					}

					// Starts from the full candidate list; the filter is applied only through the
					// search watcher.
					candidatoAdapter = new CandidatoAdapter(ownerActivity, apuracao.candidatos);
					listViewCandidatos.setAdapter(candidatoAdapter);

					setDataFromFooter();

					loadingViewStub.setVisibility(View.GONE);
					internetFailureViewStub.setVisibility(View.GONE);
					mainLayout.setVisibility(View.VISIBLE);
					infoViewStub.setVisibility(View.GONE);
				}

			} catch (Exception e) {

				Timber.e("onSuccess Eleicoes Error " + e.getMessage());
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		
		/**
		 * Shows the info stub, inflating it the first time it becomes VISIBLE.
		 */
		public void onSuccessEmpty(int statusCode, Header[] headers, byte[] responseBody) {

			try {
				
				loadingViewStub.setVisibility(View.GONE);
				internetFailureViewStub.setVisibility(View.GONE);
				mainLayout.setVisibility(View.GONE);
				infoViewStub.setVisibility(View.VISIBLE);
				

			} catch (Exception e) {

				Timber.e("onSuccess Eleicoes Empty Error" + e.getMessage());
				
				onFailure(statusCode, headers, responseBody, e);
			}
		}
		
		@Override
		public void onFinish() {
			super.onFinish();

			searchEditText.setText("");
			showOrHideDropDown(true);
		}

	}

	/**
	 * Makes all four panel views unclickable while the slide-in runs, so a tap cannot start a
	 * second animation, and makes them clickable again when it ends.
	 */
	class SlideOpenAnimation implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			footerApuracao.setClickable(false);
			footerDetails.setClickable(false);
			footerDetailsOverlay.setClickable(false);
			detailsHeader.setClickable(false);

			// Logs the details-opened event once, when the slide starts.
			AnalyticsHelper.sendEvent(R.string.eleicoes_analytics_apuracao_category,
					R.string.eleicoes_analytics_show_details_action);

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			footerApuracao.setClickable(true);
			footerDetails.setClickable(true);
			footerDetailsOverlay.setClickable(true);
			detailsHeader.setClickable(true);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Same click blocking as SlideOpenAnimation, used for the slide-out, with the hide-details
	 * analytics event.
	 */
	class SlideCloseAnimation implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			footerApuracao.setClickable(false);
			footerDetails.setClickable(false);
			footerDetailsOverlay.setClickable(false);
			detailsHeader.setClickable(false);

			AnalyticsHelper.sendEvent(R.string.eleicoes_analytics_apuracao_category,
					R.string.eleicoes_analytics_hide_details_action);

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			footerApuracao.setClickable(true);
			footerDetails.setClickable(true);
			footerDetailsOverlay.setClickable(true);
			detailsHeader.setClickable(true);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Does nothing before setupSearchBar has run; the window token of the search field is used to
	 * close the soft keyboard.
	 */
	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) ownerActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (searchEditText != null) {
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	}
}
