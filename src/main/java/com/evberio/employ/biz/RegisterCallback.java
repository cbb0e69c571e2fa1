/*
 * Completes registration the same way LoginCallback completes a login. It copies the encrypted
 * password and account onto the returned LoginInfo, publishes the user id and saves the object,
 * but writes no status value.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;

import java.lang.reflect.Type;

final class RegisterCallback extends AsyncQueryCallback
{
  final AccountApiClient owner;
  private final String account;
  private final String password;

  /**
   * Password comes before account in this signature, and register passes its arguments in that
   * order.
   */
  RegisterCallback(AccountApiClient owner, ResponseCallback<LoginInfo> callback, Type type, String password, String account)
  {
    super(callback, type);
    this.owner = owner;
    this.password = password;
    this.account = account;
  }

  @Override
  public final Object compute(Object result)
    throws Exception
  {
    return saveLogin((LoginInfo)result);
  }

  private LoginInfo saveLogin(LoginInfo loginInfo)
    throws Exception
  {
    // A null input throws NullPointerException here, before any value is stored.
    loginInfo.setPassword(this.password);
    loginInfo.setAccount(this.account);
    EmployApplication.getInstance().setUserId(String.valueOf(loginInfo.getUserId()));
    PrefsBeanUtils.saveValue(this.owner.context, "SHARE_TEMP_INFOS", "tem_userId", String.valueOf(loginInfo.getUserId()));
    UserInfoStore.saveLoginInfo(this.owner.context, loginInfo);
    return loginInfo;
  }
}
