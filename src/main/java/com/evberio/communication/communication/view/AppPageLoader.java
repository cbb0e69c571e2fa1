/*
 * Rebuilds the owner's app pages whenever the application manager finishes loading, splitting the
 * items into pages of eight and then asking the owner to redraw. If the owner has app ids, their
 * count decides the page count; otherwise the size of the loaded map does.
 */
package com.evberio.communication.communication.view;

import com.evberio.communication.common.marketapplition.ApplicationItem;
import com.evberio.communication.common.marketapplition.ApplicationManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Function call back class when get all applicatins.
 *
 */
final class AppPageLoader implements ApplicationManager.OnFinishLoad {
	final AppPagerView owner;

	AppPageLoader(AppPagerView owner) {
		this.owner = owner;
	}

	@Override
	public final void onFinish(Map<String, ApplicationItem> pageMaps) {
		// The page list is replaced rather than added to, so pages from an earlier load never
		// remain.
		owner.pages = new ArrayList<>();
		int maxPage;
		int items;
		// Eight items per page.
		if (owner.appIds == null || owner.appIds.length == 0) {
			// Page count is the ceiling of items / 8. For example, 17 items give ceil(2.125) = 3
			// pages, and 0 items give no pages, though populate still runs.
			maxPage = (int) Math.ceil(pageMaps.size() / 8.0);
			items = pageMaps.size();
		} else {
			maxPage = (int) Math.ceil(owner.appIds.length
					/ 8.0);
			items = owner.appIds.length;
		}

		for (int i = 0; i < maxPage; i++) {
			owner.pages.add(AppPagerView.getPageItems(owner, pageMaps, i, items));
		}

		owner.populate();
	}
}
