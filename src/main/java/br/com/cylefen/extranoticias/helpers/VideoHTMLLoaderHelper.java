/*
 * Builds the HTML for a video player from the asset videos/videos.html. getVideoHTMLString first
 * reads the file into htmlContent, then replaces the placeholder words with the provider, the
 * video id and the screen size in dp. Each call reads the file again, so placeholders are always
 * fresh.
 */
package br.com.cylefen.extranoticias.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

import br.com.cylefen.extranoticias.models.solr.Video;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class VideoHTMLLoaderHelper {

	String htmlContent;

	Context mContext;
	Video video;

	public VideoHTMLLoaderHelper(Context context, Video video) {
		mContext = context;
		this.video = video;
	}

	public String getVideoHTMLString() {
		readHTMLFile();

		// String.replace swaps every literal occurrence, not a regex, and the provider name is
		// lowercased first.
		replaceToken("provider-name", video.provider.toLowerCase(Locale.getDefault()));
		replaceToken("video-id", video.id);

		updatePlayerDimensions();

		return htmlContent;
	}

	private void readHTMLFile() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			InputStream raw = mContext.getAssets().open(getHTMLFileName());
			int temp;
			// Reads one byte at a time. If an IOException occurs, only a stack trace is printed
			// and the bytes already read are kept, so the page can be partial or empty.
			while (((temp = raw.read()) != -1)) {
				byteArrayOutputStream.write(temp);
			}
			raw.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// toString decodes the bytes with the platform default charset.
		htmlContent = byteArrayOutputStream.toString();
	}

	private String getHTMLFileName() {
		return "videos/videos.html";
	}

	private void replaceToken(String token, String value) {
		htmlContent = htmlContent.replace(token, value);
	}

	private void updatePlayerDimensions() {
		DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();

		float density = mContext.getResources().getDisplayMetrics().density;

		// Pixels divided by density give dp. Example: a 1080 px width at density 3.0 gives 360.0,
		// written as "360.0". These are the full screen dimensions, not the size of a view.
		float height = (displaymetrics.heightPixels / density);
		float width = (displaymetrics.widthPixels / density);

		replaceToken("player-width", String.valueOf(width));
		replaceToken("player-height", String.valueOf(height));
	}
}
