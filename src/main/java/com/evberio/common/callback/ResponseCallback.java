/*
 * Callback that receives a response's code, message, raw body and parsed result of type T.
 */
package com.evberio.common.callback;

public abstract interface ResponseCallback<T> {
  public abstract void onResponse(int code, String message, String response, T result);
}
