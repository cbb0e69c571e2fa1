/*
 * Read-only paging counters from a list response: total pages, total items and a cutCount. All
 * three are ints with no setters.
 */
package com.evberio.employ.entity.net;

/**
 * 分页信息
 */
public class PageInfo {
	private int totalPages;
	private int totalCount;
	private int cutCount;

	public int getTotalPages() {
		return totalPages;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getCutCount() {
		return cutCount;
	}
}
