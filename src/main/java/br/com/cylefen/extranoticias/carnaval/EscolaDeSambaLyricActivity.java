/*
 * Shows the title and full lyrics of a samba school's enredo, with an optional player for the same
 * song. onCreate reads the EscolaDeSamba extra and fills the three texts. Only when audioFilePath
 * is set does it build mPlayer from the raw resource of that name and wire the toggle. onPause and
 * onDestroy then pause and release that player, and the options menu offers share and settings.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.BaseActivity;
import br.com.cylefen.extranoticias.activities.SettingsActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.ShareHelper;
import br.com.cylefen.extranoticias.models.carnaval.EscolaDeSamba;

public class EscolaDeSambaLyricActivity extends BaseActivity {

	/**
	 * Key under which callers put the Serializable EscolaDeSamba; EscolaDeSambaActivity uses it
	 * when opening this screen.
	 */
	public static final String EXTRA_ESCOLA_DE_SAMBA = EscolaDeSambaLyricActivity.class.getName() + "#escolaDeSamba";

	public EscolaDeSamba escolaDeSamba;

	TextView name;
	TextView titleSamba;
	TextView textSamba;
	ImageButton audioPlay;
	LinearLayout linearLayoutToAudio;

	/**
	 * Stays null when the enredo has no audio; onPause and onDestroy check for that.
	 */
	private MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carnaval_activity_escola_de_samba_lyric);
		getDefaultActionBar();

		name = (TextView) findViewById(R.id.escola_de_samba_lyric_name);
		titleSamba = (TextView) findViewById(R.id.escola_de_samba_lyric_title);
		textSamba = (TextView) findViewById(R.id.escola_de_samba_lyric_text);
		audioPlay = (ImageButton) findViewById(R.id.escola_de_samba_lyric_audio_play);
		linearLayoutToAudio = (LinearLayout) findViewById(R.id.escola_de_samba_lyric_audio_content);

		// getExtras() must be non-null, and the cast assumes an EscolaDeSamba was stored under
		// EXTRA_ESCOLA_DE_SAMBA.
		escolaDeSamba = (EscolaDeSamba) getIntent().getExtras().getSerializable(EXTRA_ESCOLA_DE_SAMBA);

		name.setText(escolaDeSamba.name);
		titleSamba.setText(escolaDeSamba.enredo.title);
		textSamba.setText(escolaDeSamba.enredo.lyrics);

		// A missing audio path hides the whole audio block, so the toggle listener is never
		// attached and never reads a null player.
		if (escolaDeSamba.enredo.audioFilePath == null) {
			linearLayoutToAudio.setVisibility(View.GONE);
		} else {
			int musicPath = getResources().getIdentifier(escolaDeSamba.enredo.audioFilePath, "raw", getPackageName());

			mPlayer = MediaPlayer.create(this, musicPath);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Resets the icon when the song reaches its end.
					audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
				}
			});
			// Each call builds a separate listener object, but both act on the same mPlayer, so
			// clicking the block or the button toggles the same playback.
			linearLayoutToAudio.setOnClickListener(playButtonAction());
			audioPlay.setOnClickListener(playButtonAction());
		}
	}

	/**
	 * Pauses when playing and starts otherwise, switching the icon between play and stop and
	 * sending the matching analytics event.
	 */
	private View.OnClickListener playButtonAction() {
		return new View.OnClickListener() {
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
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_share_and_settings_as_action, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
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

	private void shareContent() {
		String subject = String.format(getResources().getString(R.string.share_carnaval_email_subject), escolaDeSamba.name);
		// Uses the lyric share template and the lyric share category, so shares from this screen
		// are told apart from those of the school screen.
		String text = String.format(getResources().getString(R.string.share_escola_de_samba_lyric), escolaDeSamba.name);

		ShareHelper helper = new ShareHelper(this, R.string.MATERIAS_CATEGORY, R.string.CARNAVAL_ESCOLA_COMPARTILHAR_LYRICS_CATEGORY);
		helper.share(subject, text, escolaDeSamba.name);
	}

	@Override
	protected void onPause() {
		// Pausing keeps the position so playback can resume after the screen comes back.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();

			audioPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops and releases the player when one was created, freeing its resources.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}

		super.onDestroy();
	}
}
