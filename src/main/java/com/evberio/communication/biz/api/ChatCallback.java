package com.evberio.communication.biz.api;

/**
 * 收到类型为 10 的消息时回调其数据
 */
public interface ChatCallback {
    /**
     * 回调
     *
     * @param callback 消息数据
     */
    void onResult(String callback);
}
