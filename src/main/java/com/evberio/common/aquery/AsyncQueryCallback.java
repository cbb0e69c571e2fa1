/*
 * Hands each AQuery response to an AsyncQueryTask that runs on a shared fixed thread pool, passing
 * it this callback, the status and the response. Subclasses supply compute, which converts an
 * input into the result type. The ResponseCallback and the result type are kept in package-visible
 * fields alongside it.
 */
package com.evberio.common.aquery;

import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在固定线程池中异步处理请求结果的回调
 * 
 * @param <K>
 *            请求返回的数据类型
 */
public abstract class AsyncQueryCallback<K, T, Result> extends com.androidquery.callback.AjaxCallback<K> {

	static final String						tag				= AsyncQueryCallback.class.getSimpleName();
	private static int						poolSize			= 4;
	/**
	 * Created on the first callback and shared by every instance and subclass; it holds four
	 * threads.
	 */
	private static ExecutorService				executor;

	ResponseCallback<Result>					callback;
	Type									resultType;

	public AsyncQueryCallback(ResponseCallback<Result> myCallback, Type results) {
		super();
		callback = myCallback;
		this.resultType = results;
	}

	@Override
	public final void callback(String url, K json, com.androidquery.callback.AjaxStatus status) {
		Runnable r = new AsyncQueryTask(this, status, json);
		if (executor == null) {
			executor = Executors.newFixedThreadPool(poolSize);
		}
		executor.execute(r);
		// The task is queued before the superclass handling runs, so the two may proceed at the
		// same time.
		super.callback(url, json, status);
	}

	public abstract Result compute(T input) throws Exception;

}
