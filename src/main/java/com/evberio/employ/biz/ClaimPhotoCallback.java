/*
 * Finishes a company claim request: compute casts its input to Void, so a null input comes back as
 * null and any other object throws ClassCastException.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;

final class ClaimPhotoCallback extends AsyncQueryCallback
{
  final AccountApiClient owner;

  ClaimPhotoCallback(AccountApiClient owner, ResponseCallback<Void> callback, Type type)
  {
    super(callback, type);
    this.owner = owner;
  }

  @Override
  public final Object compute(Object result)
    throws Exception
  {
    return (Void)result;
  }
}
