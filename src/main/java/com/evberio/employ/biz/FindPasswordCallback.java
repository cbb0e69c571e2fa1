/*
 * After a password reset, compute writes the account under the "account" key and the encrypted new
 * password into UserInfoStore through the owning client's context. It then returns null to match
 * ResponseCallback<Void>.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.common.cache.UserInfoStore;

import java.lang.reflect.Type;

final class FindPasswordCallback extends AsyncQueryCallback
{
  final AccountApiClient owner;
  private final String account;
  private final String newPassword;

  FindPasswordCallback(AccountApiClient owner, ResponseCallback<Void> callback, Type type, String account, String newPassword)
  {
    super(callback, type);
    this.owner = owner;
    this.account = account;
    this.newPassword = newPassword;
  }

  @Override
  public final Object compute(Object result)
    throws Exception
  {
    // The parsed result is never read, so both writes happen whatever the response body contains,
    // as long as compute is invoked.
    UserInfoStore.saveUserData(this.owner.context, "account", this.account);
    UserInfoStore.updatePassword(this.owner.context, this.newPassword);
    return null;
  }
}
