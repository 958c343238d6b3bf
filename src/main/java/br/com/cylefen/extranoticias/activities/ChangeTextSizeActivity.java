/*
 * Lets the reader pick one of three news text sizes and previews the choice on a sample title and
 * body. Each size maps to a fixed title/body pair (18/14, 20/16, 22/18), stored as floats under
 * TITLE_SIZE and TEXT_SIZE through SharedPreferencesHelper. On open, the saved title size selects
 * the matching radio button, and the click handler is reused to apply the preview.
 */
package br.com.cylefen.extranoticias.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.SharedPreferencesHelper;

public class ChangeTextSizeActivity extends BaseActivity {

	public static final String TITLE_SIZE = "titleSize";
	public static final String TEXT_SIZE = "textSize";

	TextView textSizeTitle;
	TextView textSizeText;

	RadioButton radioButtonSmallSize;
	RadioButton radioButtonMediumSize;
	RadioButton radioButtonLargeSize;

	SharedPreferencesHelper sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_text_size);

		getDefaultActionBar();

		textSizeTitle = (TextView) findViewById(R.id.news_text_size_title);
		textSizeText = (TextView) findViewById(R.id.news_text_size_text);

		radioButtonSmallSize = (RadioButton) findViewById(R.id.radio_small_size);
		radioButtonMediumSize = (RadioButton) findViewById(R.id.radio_medium_size);
		radioButtonLargeSize = (RadioButton) findViewById(R.id.radio_large_size);

		sharedPreferences = SharedPreferencesHelper.getInstance(this);

		setRadioButtonChecked();

		AnalyticsHelper.sendView(R.string.ALTERAR_FONTE_SCREEN);
	}

	// Function to set button selected
	private void setRadioButtonChecked() {
		// Example: with no saved value, 20f is cast to 20 and the medium button is checked. A
		// stored value other than 18, 20 or 22 matches no case, so every button stays unchecked
		// and the sample keeps its layout size.
		float titleSize = sharedPreferences.getFloat(TITLE_SIZE, 20f);

		switch ((int) titleSize) {
			case 18:
				radioButtonSmallSize.setChecked(true);
				// Calling the click handler here also writes the same pair back to preferences, so
				// the stored values do not change.
				onRadioButtonClicked(radioButtonSmallSize);
				break;
			case 20:
				radioButtonMediumSize.setChecked(true);
				onRadioButtonClicked(radioButtonMediumSize);
				break;
			case 22:
				radioButtonLargeSize.setChecked(true);
				onRadioButtonClicked(radioButtonLargeSize);
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			// The up arrow enabled by getDefaultActionBar arrives as android.R.id.home and is
			// handled as a back press.
			case android.R.id.home:
				super.onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	// Function invoked onClick radioButton
	public void onRadioButtonClicked(View view) {
		// The sizes are applied and saved only when the clicked button ends up checked.
		boolean checked = ((RadioButton) view).isChecked();

		switch (view.getId()) {
			case R.id.radio_small_size:
				if (checked) {
					setTextSize(18f, 14f);

					// Update sharedPreferences with value selected
					sharedPreferences.setFloat(TITLE_SIZE, 18f);
					sharedPreferences.setFloat(TEXT_SIZE, 14f);
				}
				break;
			case R.id.radio_medium_size:
				if (checked) {
					setTextSize(20f, 16f);

					sharedPreferences.setFloat(TITLE_SIZE, 20f);
					sharedPreferences.setFloat(TEXT_SIZE, 16f);
				}
				break;
			case R.id.radio_large_size:
				if (checked) {
					setTextSize(22f, 18f);

					sharedPreferences.setFloat(TITLE_SIZE, 22f);
					sharedPreferences.setFloat(TEXT_SIZE, 18f);
				}
				break;
		}
	}

	// Function to set TextSize in title and text sample
	private void setTextSize(float titleSize, float textSize) {
		// TextView.setTextSize(float) reads these values as scaled pixels (sp).
		textSizeTitle.setTextSize(titleSize);
		textSizeText.setTextSize(textSize);
	}
}
