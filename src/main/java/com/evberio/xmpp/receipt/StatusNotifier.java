/*
 * Base for notifiers that broadcast a status string to their listeners, but only while the
 * subclass reports itself active; otherwise the call is dropped. The copy-on-write listener set
 * allows adding or removing listeners during a dispatch.
 */
package com.evberio.xmpp.receipt;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class StatusNotifier {
	private Set<StatusListener> listeners = new CopyOnWriteArraySet<StatusListener>();

	public abstract boolean isActive();

	public final void dispatch(String statusCode) {
		if (isActive()) {
			for (StatusListener listener : listeners)
				listener.onStatus(statusCode);
		}
	}

	public final void addListener(StatusListener listener) {
		this.listeners.add(listener);
	}

	public final void removeListener(StatusListener listener) {
		this.listeners.remove(listener);
	}
}
