/*
 * Stand-in for AMap search SDK's PoiSearch (not rebuilt): the places around the bound's centre are
 * the addresses Android's Geocoder gives for that point (it has no category search, so the query's
 * keyword and types are not used). Paged as AMap: while a page comes back full, one more page counts.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.HostGeocoder;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static final class Query {
		int pageSize = 20, pageNum;

		public Query(String query, String ctgr, String city) {
		}

		public void setPageSize(int size) {
			pageSize = size;
		}

		public void setPageNum(int num) {
			pageNum = num;
		}

		public void setLimitDiscount(boolean limit) {
		}

		public void setLimitGroupbuy(boolean limit) {
		}
	}

	public static final class SearchBound {
		final LatLonPoint center;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
		}
	}

	private final Context context;
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		final int page = query.pageNum, size = query.pageSize;
		HostGeocoder.find(context, null, bound.center.getLatitude(), bound.center.getLongitude(), (page + 1) * size,
				new HostGeocoder.Result() {
					@Override
					public void onResult(List<Address> addresses, int code) {
						ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
						for (int i = page * size; i < addresses.size(); i++) {
							pois.add(new PoiItem(addresses.get(i)));
						}
						int pages = (addresses.size() + size - 1) / size + (addresses.size() == (page + 1) * size ? 1 : 0);
						if (listener != null) {
							listener.onPoiSearched(new PoiResult(query, pois, pages), code);
						}
					}
				});
	}
}
