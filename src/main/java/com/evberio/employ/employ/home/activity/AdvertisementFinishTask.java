/*
 * Runnable whose only action is calling enterMain on the AdvertisementActivity passed to its
 * constructor.
 */
package com.evberio.employ.employ.home.activity;

final class AdvertisementFinishTask implements Runnable {

	final AdvertisementActivity activity;

	AdvertisementFinishTask(AdvertisementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.enterMain();
	}

}
