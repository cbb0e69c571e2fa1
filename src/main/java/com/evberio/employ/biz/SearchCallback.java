/*
 * Passes a company search result through unchanged: compute casts its input to EnterpriseListInfo
 * and returns it, and both branches yield the same value.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.EnterpriseListInfo;

import java.lang.reflect.Type;

final class SearchCallback extends AsyncQueryCallback
{
  final AccountApiClient owner;

  SearchCallback(AccountApiClient owner, ResponseCallback<EnterpriseListInfo> callback, Type type)
  {
    super(callback, type);
    this.owner = owner;
  }

  @Override
  public final Object compute(Object result)
    throws Exception
  {
    // Any input that is not an EnterpriseListInfo throws ClassCastException here; null passes the
    // cast and is returned as null.
    EnterpriseListInfo info = (EnterpriseListInfo)result;
    if (info == null)
      return null;
    return info;
  }
}
