/*
 * Runs the splash work, then sleeps for whatever remains of minDisplayMs measured from start, and
 * then moves on to the next activity. Example: with minDisplayMs 2000 and 700 ms elapsed, it
 * sleeps 1300 ms.
 */
package br.com.cylefen.extranoticias.activities;

class SplashRunnable implements Runnable {

	final ExtraNoticiasSplashActivity activity;
	final long start;

	SplashRunnable(ExtraNoticiasSplashActivity activity, long startTime) {
		this.activity = activity;
		this.start = startTime;
	}

	@Override
	public void run() {
		activity.doStuffInBackground();

		final long duration = System.currentTimeMillis() - start;

		if (duration < activity.minDisplayMs) {
			try {
				Thread.sleep(activity.minDisplayMs - duration);
			} catch (InterruptedException e) {
				// Clears the interrupt flag; the splash then ends before the full wait.
				Thread.interrupted();
			}
		}

		activity.startNextActivity();
		activity.finish();
	}

}
