/*
 * Wraps the generic type List<AuthUrlInfo> in a Gson TypeToken subclass, so that a JSON array can
 * be parsed into that list type.
 */
package com.evberio.employ.employ.center.prove.activity;

import com.google.gson.reflect.TypeToken;
import com.evberio.employ.entity.net.AuthUrlInfo;

import java.util.List;

final class AuthUrlListType extends TypeToken<List<AuthUrlInfo>> {

    final ProveConpanyYesActivity activity;

    AuthUrlListType(ProveConpanyYesActivity activity) {
        this.activity = activity;
    }
}
