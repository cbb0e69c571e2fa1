/* Stand-in for the Android Smack build's PingManager (not rebuilt): XEP-0199 over Smack 3.2.1. Every
 * connection gets one; it answers the server's pings and, once logged in, pings the server every interval
 * (3 tries, a second apart), telling its listeners when none is answered. That build's
 * SmackConfiguration.setDefaultPingInterval (Smack 3.2.1's SmackConfiguration is final) is setDefaultPingInterval here. */
package org.jivesoftware.smackx.ping;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.xmlpull.v1.XmlPullParser;

public class PingManager {
	static final String NAMESPACE = "urn:xmpp:ping";

	private static int defaultPingInterval = 30 * 60 * 1000;
	private static final Map<Connection, PingManager> instances = new WeakHashMap<Connection, PingManager>();
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "XMPP Ping");
			t.setDaemon(true);
			return t;
		}
	});

	static {
		ProviderManager.getInstance().addIQProvider("ping", NAMESPACE, new IQProvider() {
			public IQ parseIQ(XmlPullParser parser) {
				return new Ping();
			}
		});
		Connection.addConnectionCreationListener(new ConnectionCreationListener() {
			public void connectionCreated(Connection connection) {
				getInstaceFor(connection);
			}
		});
	}

	private final Connection connection;
	private final int pingInterval = defaultPingInterval;
	private final Set<PingFailedListener> listeners = new CopyOnWriteArraySet<PingFailedListener>();
	private volatile long lastSuccessfulPing = -1;
	private ScheduledFuture<?> task;

	public static void setDefaultPingInterval(int millis) {
		defaultPingInterval = millis;
	}

	public static PingManager getInstaceFor(Connection connection) {
		synchronized (instances) {
			PingManager manager = instances.get(connection);
			if (manager == null) {
				manager = new PingManager(connection);
				instances.put(connection, manager);
			}
			return manager;
		}
	}

	private PingManager(final Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager.getInstanceFor(connection).addFeature(NAMESPACE);
		// pong for the server's pings
		connection.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				connection.sendPacket(IQ.createResultIQ((IQ) packet));
			}
		}, new AndFilter(new PacketTypeFilter(Ping.class), new IQTypeFilter(IQ.Type.GET)));
		connection.addConnectionListener(new ConnectionListener() {
			public void connectionClosed() {
				stop();
			}

			public void connectionClosedOnError(Exception e) {
				stop();
			}

			public void reconnectionSuccessful() {
				start();
			}

			public void reconnectingIn(int seconds) {
			}

			public void reconnectionFailed(Exception e) {
			}
		});
		start();
	}

	private synchronized void start() {
		stop();
		task = timer.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				pingServer();
			}
		}, pingInterval, pingInterval, TimeUnit.MILLISECONDS);
	}

	private synchronized void stop() {
		if (task != null) {
			task.cancel(false);
			task = null;
		}
	}

	void pingServer() {
		if (!connection.isAuthenticated())
			return;
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
			if (ping()) {
				lastSuccessfulPing = System.currentTimeMillis();
				return;
			}
		}
		for (PingFailedListener listener : listeners)
			listener.pingFailed();
	}

	private boolean ping() {
		Ping ping = new Ping();
		ping.setTo(connection.getServiceName());
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
		try {
			connection.sendPacket(ping);
			return collector.nextResult(SmackConfiguration.getPacketReplyTimeout()) != null;
		} catch (IllegalStateException notConnected) {
			return false;
		} finally {
			collector.cancel();
		}
	}

	public void registerPingFailedListener(PingFailedListener listener) {
		listeners.add(listener);
	}

	public long getLastSuccessfulPing() {
		return lastSuccessfulPing;
	}

	public int getPingIntervall() {
		return pingInterval;
	}

	static final class Ping extends IQ {
		public String getChildElementXML() {
			return "<ping xmlns='" + NAMESPACE + "'/>";
		}
	}
}
