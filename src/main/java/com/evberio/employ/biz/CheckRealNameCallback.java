/*
 * Returns the parsed map from a real-name check unchanged: compute casts its input to Map and
 * gives back the same reference, with null giving null.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class CheckRealNameCallback extends AsyncQueryCallback
{

  final AccountApiClient owner;

  CheckRealNameCallback(AccountApiClient owner, ResponseCallback<Map<String, Object>> callback, Type type)
  {
    super(callback, type);
    this.owner = owner;
  }

  @Override
  public final Object compute(Object result)
    throws Exception
  {
    // Any non-Map input throws ClassCastException here, before the null check is reached.
    Map map = (Map)result;
    if (map == null)
      return null;
    return map;
  }
}
