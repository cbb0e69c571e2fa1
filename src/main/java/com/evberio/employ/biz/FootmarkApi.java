package com.evberio.employ.biz;

import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.FootmarkListInfo;

public interface FootmarkApi {
	/**
	 * 异步参数，成功则返回我的职聘足迹列表，FootmarkListInfo
	 * @param pageNum
	 * @param pageSize
	 * @param callback
	 */
	void getFootmarks(int pageNum, int pageSize, ResultCallback<FootmarkListInfo> callback);

	/**
	 * 删除足迹
	 * @param jobIds 多个用,隔开
	 * @param callback
	 */
	void deleteFootmarks(String jobIds, ResultCallback<Void> callback);
}
