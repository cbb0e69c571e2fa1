/*
 * A type with no methods: ServiceLocator hands one out, and AcceptMsgManager only checks it for
 * null.
 */
package com.evberio.communication.biz.xmpp;

public interface XmppService {
}
