/*
 * Inflates the shared loading layout into a ViewStub and starts a fade-in-and-out animation on a
 * TextView inside it. The stub is either looked up by id inside a view or passed in directly.
 */
package br.com.cylefen.extranoticias.helpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;

public final class LoadingHelper {
	
	public static ViewStub loadWithTextfadeInFadeOut(View view, int id, Activity activity) {
		// The last argument is the id of the TextView to animate, even though the parameter is
		// named layout.
		return loadWithfadeInFadeOut(view, id, activity, R.id.loading_text);
	}
	
	public static ViewStub loadWithfadeInFadeOut(View view, int id, Activity activity, int layout) {
		ViewStub viewStubLoading = (ViewStub) view.findViewById(id);
		
		viewStubLoading.setLayoutResource(R.layout.loading);
		// A ViewStub can be inflated only once: it leaves its parent, so a second inflate on the
		// same stub throws IllegalStateException.
		View inflated = viewStubLoading.inflate();
		
		TextView message = (TextView) inflated.findViewById(layout);

		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_and_out);
		message.startAnimation(animation);
		
		return viewStubLoading;
	}

	public static void loadWithfadeInFadeOut(Activity activity, ViewStub viewStubLoading) {
		viewStubLoading.setLayoutResource(R.layout.loading);
		View inflated = viewStubLoading.inflate();

		TextView message = (TextView) inflated.findViewById(R.id.loading_text);

		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_and_out);
		message.startAnimation(animation);
	}
}
