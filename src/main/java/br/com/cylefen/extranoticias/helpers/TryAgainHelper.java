/*
 * Links the button in the inflated layout to a listener the screen supplies. The click handler is
 * attached in onFinishInflate, once the children exist, and reads the listener field only at click
 * time, so setOnClickToTryAgain works before or after inflation.
 */
package br.com.cylefen.extranoticias.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import br.com.cylefen.extranoticias.R;

/**
 * Root of R.layout.internet_failure: a message and a button that asks the screen to load again.
 */
public class TryAgainHelper extends LinearLayout {

    public interface OnClickToTryAgain {
        void tryAgain();
    }

    private OnClickToTryAgain onClickToTryAgain;

    public TryAgainHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.internet_failure_try_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onClickToTryAgain != null) {
                    onClickToTryAgain.tryAgain();
                }
            }
        });
    }

    public void setOnClickToTryAgain(OnClickToTryAgain onClickToTryAgain) {
        this.onClickToTryAgain = onClickToTryAgain;
    }
}
