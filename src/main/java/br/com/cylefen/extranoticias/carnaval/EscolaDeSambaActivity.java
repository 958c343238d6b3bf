/*
 * Shows one samba school passed in as a serialized EscolaDeSamba. onCreate binds the views, reads
 * the extra, then createAudio prepares an optional theme-song player and buildViewContent fills in
 * the texts and visibility rules. The single MediaPlayer in mPlayer is shared by the play toggle,
 * the lyrics link, onPause and onDestroy. Each path that pauses playback also swaps the button
 * back to the play icon, so the icon tracks the player state. Share and settings come from the
 * options menu, and each creation reports one screen view to analytics.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.CalendarHelper;
import br.com.cylefen.extranoticias.helpers.ShareHelper;
import br.com.cylefen.extranoticias.models.carnaval.EscolaDeSamba;

public class EscolaDeSambaActivity extends BaseActivity {

	/**
	 * Extra key under which the caller must put a Serializable EscolaDeSamba; prefixing the
	 * model's class name keeps it apart from other extras.
	 */
	public static final String EXTRA_SELECTED_ESCOLA_DE_SAMBA = EscolaDeSamba.class.getName() + "#selectedEscolaDeSamba";

	public EscolaDeSamba escolaDeSamba;

	TextView authors;
	TextView interprete;
	TextView interpreteLabel;
	TextView lyricsSamba;
	TextView titleSamba;
	TextView address;
	RelativeLayout relativeLayoutToLyrics;
	RelativeLayout relativeLayoutToAudio;
	ImageButton audioPlay;
	TextView name;
	TextView rainhaDaBateriaLabel;
	TextView rainhaDaBateria;
	TextView day;
	TextView timeLabel;
	TextView time;

	/**
	 * Null when the enredo has no audio file; onPause, onDestroy and the lyrics link all check for
	 * null before using it.
	 */
	private MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carnaval_activity_escolas_de_samba);

		getDefaultActionBar();

		audioPlay = (ImageButton) findViewById(R.id.escola_de_samba_audio_play);
		name = (TextView) findViewById(R.id.escola_de_samba_name);
		rainhaDaBateriaLabel = (TextView) findViewById(R.id.escola_de_samba_rainha_da_bateria);
		rainhaDaBateria = (TextView) findViewById(R.id.escola_de_samba_rainha);
		day = (TextView) findViewById(R.id.escola_de_samba_desfile_day);
		timeLabel = (TextView) findViewById(R.id.label_escola_de_samba_desfile_time);
		time = (TextView) findViewById(R.id.escola_de_samba_desfile_time);
		authors = (TextView) findViewById(R.id.escola_de_samba_authors);
		interpreteLabel = (TextView) findViewById(R.id.escola_de_samba_interprete_label);
		interprete = (TextView) findViewById(R.id.escola_de_samba_interprete);
		lyricsSamba = (TextView) findViewById(R.id.escola_de_samba_lyrics);
		titleSamba = (TextView) findViewById(R.id.escola_de_samba_audio);
		address = (TextView) findViewById(R.id.escola_de_samba_address);
		relativeLayoutToLyrics = (RelativeLayout) findViewById(R.id.escola_de_samba_to_lyrics);
		relativeLayoutToAudio = (RelativeLayout) findViewById(R.id.escola_de_samba_to_audio);

		// getExtras() must be non-null here, and the cast assumes the caller stored an
		// EscolaDeSamba under this key; createAudio and buildViewContent both read escolaDeSamba,
		// so they must run after this assignment.
		escolaDeSamba = (EscolaDeSamba) getIntent().getExtras().getSerializable(EXTRA_SELECTED_ESCOLA_DE_SAMBA);

		createAudio();

		buildViewContent();

		// A city equal to "RJ" in any letter case picks the RJ template; every other value falls
		// to the SP template, whose placeholder is filled with the school name.
		String analyticsFormat = String.format(getString(escolaDeSamba.city.equalsIgnoreCase("RJ") ? R.string.CARNAVAL_ESCOLA_SELECIONADA_RJ : R.string.CARNAVAL_ESCOLA_SELECIONADA_SP),
				escolaDeSamba.name);
		AnalyticsHelper.sendView(analyticsFormat);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_share_and_settings_as_action, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		// Home goes back, settings opens SettingsActivity and share builds the share content; any
		// other id goes to the base class, whose result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.menu_share:
			shareContent();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	/**
	 * Formats the subject and body templates with the school name and hands them to ShareHelper,
	 * together with the two category string ids for samba schools.
	 */
	private void shareContent() {
		String subject = String.format(getResources().getString(R.string.share_carnaval_email_subject), escolaDeSamba.name);
		String text = String.format(getResources().getString(R.string.share_escola_de_samba), escolaDeSamba.name);

		ShareHelper helper = new ShareHelper(this, R.string.MATERIAS_CATEGORY, R.string.CARNAVAL_ESCOLA_COMPARTILHAR_CATEGORY);
		helper.share(subject, text, escolaDeSamba.name);
	}

	@Override
	protected void onPause() {
		// Pausing rather than stopping keeps the playback position, so the button resumes the song
		// when the user returns.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();

			audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops and releases the player so the resources it holds are freed; the null check covers
		// schools without audio.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}

		super.onDestroy();
	}

	/**
	 * With no audioFilePath the audio row is hidden and mPlayer stays null. Otherwise the path is
	 * looked up as a raw resource name in this package, so a path of "enredo" resolves to the id
	 * of res/raw/enredo, and both the row and the button get the same toggle listener.
	 */
	public void createAudio() {

		if (escolaDeSamba.enredo.audioFilePath == null) {
			relativeLayoutToAudio.setVisibility(View.GONE);
		} else {
			int musicPath = getResources().getIdentifier(escolaDeSamba.enredo.audioFilePath, "raw", getPackageName());

			mPlayer = MediaPlayer.create(this, musicPath);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// When the song ends on its own, the button goes back to the play icon to
					// match the stopped player.
					audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
				}
			});
			relativeLayoutToAudio.setOnClickListener(playAudio);
			audioPlay.setOnClickListener(playAudio);
		}

	}

	/**
	 * Toggles playback on mPlayer and sends a stop or play event. As a field initializer it exists
	 * before onCreate runs, and it is only attached when mPlayer was created, so it reads the
	 * player without a null check.
	 */
	View.OnClickListener playAudio = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
				AnalyticsHelper.sendEvent(R.string.CATEGORY_CARNAVAL, R.string.ACTION_PARAR_ENREDO);
			} else {
				mPlayer.start();
				audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop));
				AnalyticsHelper.sendEvent(R.string.CATEGORY_CARNAVAL, R.string.ACTION_TOCAR_ENREDO);
			}
		}
	};

	/**
	 * Fills the views from escolaDeSamba; an optional field that is absent hides its label as well
	 * as its value.
	 */
	public void buildViewContent() {
		int interpreteVisibility = View.VISIBLE;

		// Shown only when the name has at least one non-space character, so "  " hides both views.
		if (escolaDeSamba.rainhaDaBateria != null && escolaDeSamba.rainhaDaBateria.trim().length() >= 1) {
			rainhaDaBateriaLabel.setVisibility(View.VISIBLE);
			rainhaDaBateria.setVisibility(View.VISIBLE);
			rainhaDaBateria.setText(escolaDeSamba.rainhaDaBateria);
		} else {
			rainhaDaBateriaLabel.setVisibility(View.GONE);
			rainhaDaBateria.setVisibility(View.GONE);
		}
		name.setText(escolaDeSamba.name);

		String dayMonth = CalendarHelper.getDayMonth(escolaDeSamba.desfile.data);
		day.setText(dayMonth);
		time.setText(escolaDeSamba.desfile.time);
		authors.setText(escolaDeSamba.enredo.authors);
		// The lyrics row shows only the enredo title; the full text is shown by
		// EscolaDeSambaLyricActivity.
		lyricsSamba.setText(escolaDeSamba.enredo.title);
		titleSamba.setText(escolaDeSamba.enredo.title);

		address.setText(escolaDeSamba.address);

		// A null interprete hides both label and value; an empty string still leaves them visible.
		if (escolaDeSamba.enredo.interprete == null) {
			interpreteVisibility = View.GONE;
		}

		if (escolaDeSamba.enredo.interprete != null) {
			interprete.setText(escolaDeSamba.enredo.interprete);
		}
		interpreteLabel.setVisibility(interpreteVisibility);
		interprete.setVisibility(interpreteVisibility);

		// Only the label is hidden for a blank time; the time view was already given that same
		// blank text.
		if (escolaDeSamba.desfile.time == null || escolaDeSamba.desfile.time.trim().length() < 1)
			timeLabel.setVisibility(View.GONE);

		relativeLayoutToLyrics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Playback is paused before leaving because the lyric screen creates its own
				// player for the same song.
				if (mPlayer != null) {
					if (mPlayer.isPlaying()) {
						mPlayer.pause();

						audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
					}
				}

				Intent intent = new Intent(EscolaDeSambaActivity.this, EscolaDeSambaLyricActivity.class);
				// The whole school object is passed on, so the lyric screen reads the same enredo
				// fields.
				intent.putExtra(EscolaDeSambaLyricActivity.EXTRA_ESCOLA_DE_SAMBA, escolaDeSamba);
				startActivity(intent);
			}
		});
	}
}
