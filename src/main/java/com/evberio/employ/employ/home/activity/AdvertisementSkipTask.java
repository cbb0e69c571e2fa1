/*
 * Runnable that, like the finish task, only calls enterMain on the AdvertisementActivity it was
 * given at construction.
 */
package com.evberio.employ.employ.home.activity;

final class AdvertisementSkipTask implements Runnable {

	final AdvertisementActivity activity;

	AdvertisementSkipTask(AdvertisementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.enterMain();
	}

}
