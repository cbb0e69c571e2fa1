/*
 * Adds to JobNearbyInfo an updateTime that can only be read, plus two mutable flags, del and
 * select, that list code can toggle per item.
 */
package com.evberio.employ.entity.net;

/**
 * 浏览过的职位(足迹)；select 和 del 只在客户端使用
 */
public class FootmarkInfo extends JobNearbyInfo {
	private long updateTime;
	private boolean del;
	private boolean select;

	public long getUpdateTime() {
		return updateTime;
	}

	public boolean isDel() {
		return del;
	}

	public void setDel(boolean del) {
		this.del = del;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
