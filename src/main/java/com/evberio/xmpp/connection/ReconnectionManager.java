/*
 * Keeps an XMPP session logged in. As a Smack ConnectionListener it reconnects when the connection
 * closes on error, unless the error is a conflict stream error. startReconnect is the shared entry
 * point for the connection callback, PingFailedHandler and ReconnectTask; it starts a daemon
 * ReconnectThread and registers the connectivity receiver, which feeds changes back through
 * onConnectivityChanged. stopReconnect ends the thread and unregisters the receiver.
 */
package com.evberio.xmpp.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evberio.xmpp.XmppSession;

import java.util.Random;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public final class ReconnectionManager implements ConnectionListener{
	// 线程
	private ReconnectThread reconnectThread;
	Context context; // 上下文
	XmppSession xmppSession; // xmpp连接会话
	/**
	 * Seconds to wait between attempts, chosen once per manager in the range 5 to 15.
	 */
	private int baseDelay; // 基础重连间隔时间
	/**
	 * Written only by the reconnect thread after each attempt; it starts false, so when a callback
	 * is set the first attempt always goes through the callback.
	 */
	private boolean networkAvailable; // 网络是否有效
	private volatile boolean receiverRegistered; // 是否注册了广播
	private static ReconnectCallback callback;
	
	private BroadcastReceiver networkReceiver; // 网络状态变化监听广播
	
	boolean reconnectInProgress; // 是否在重连
	long lastAttemptTime;
	
	private PingFailedListener pingFailedListener; // ping失败
	
	public interface ReconnectCallback{
		/**
		 * 需要重连
		 */
		public void onReconnectNeeded();
	}
	
	public ReconnectionManager(Context context,XmppSession xmppSession){
		this.baseDelay								= new Random().nextInt(11)+5;
		this.networkAvailable						= false;
		this.receiverRegistered						= false;
		this.networkReceiver 						= new ConnectivityReceiver(this);
		
		this.reconnectInProgress 					= false;
		this.lastAttemptTime 						= 0;
		this.pingFailedListener						= new PingFailedHandler(this);
		
		this.context = context;
		this.xmppSession = xmppSession;
	}
	
	public static void  setCallback(ReconnectCallback callback){
		ReconnectionManager.callback = callback;
	}
	
	/**
	 * 退出时，停止时调用
	 */
	public final void stopReconnect(){
		// Stopped both ways: terminate ends the loop at its next check, and interrupt breaks the
		// one-second sleep so run returns at once.
		if(this.isReconnecting()){
			Log.d("ReconnectionManager", "stopReconnect");
			try{
				this.reconnectThread.terminate();
				this.reconnectThread.interrupt();
			}catch (Exception e) {
				e.printStackTrace();
			}
			this.reconnectThread = null;
		}
		try {
			// Android throws when it is asked to unregister a receiver it does not know, so the
			// flag guards the call and is cleared either way.
			if(this.receiverRegistered){
				this.context.unregisterReceiver(this.networkReceiver);
			}
			this.receiverRegistered = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回重连线程是否在运行
	 * @return boolean
	 */
	public final boolean isReconnecting(){
		return this.reconnectThread != null && this.reconnectThread.isAlive();
	}
	
	@Override
	public final void reconnectingIn(int i) {
		
	}

	@Override
	public final void connectionClosed() {
		
	}

	@Override
	public final void connectionClosedOnError(Exception e) {
		Log.i("ReconnectionManager", "connection closed error.");
		if(e instanceof XMPPException) {
			XMPPException xe = (XMPPException) e;
			StreamError error = xe.getStreamError();
			// A conflict stream error means the server closed this session in favour of another
			// login, so no reconnect is attempted.
			if(error != null && "conflict".equals(error.getCode())){
				// 不进行重连
				return;
			}
		}
		this.startReconnect();
	}

	@Override
	public final void reconnectionFailed(Exception arg0) {
		
	}

	@Override
	public final void reconnectionSuccessful() {
		
	}
	
	/**
	 * 判断是否需要重连
	 * @return
	 */
	private boolean isNotLoggedIn(){
		return !this.xmppSession.isLoggedIn();
	}
	
	/**
	 * 网络变化事件处理
	 */
	public final void onConnectivityChanged(){
        long now = System.currentTimeMillis();
        long since = now - this.lastAttemptTime;

        // The first change only records the time. Later changes start a ReconnectTask if none is
        // running and more than 3000 ms have passed since the last one; for example, a change 2 s
        // after the last task is ignored.
        if (this.reconnectInProgress == false && this.lastAttemptTime > 0 && since > 3000) {
        	ReconnectTask rt = new ReconnectTask(this);
        	rt.start();
        }else if (this.lastAttemptTime <= 0) {
        	this.lastAttemptTime = System.currentTimeMillis();
        }
	}
	
	/**
	 * 开始重连
	 */
	public final synchronized void startReconnect(){
		// Does nothing once logged in. The method is synchronized on the manager, the monitor the
		// reconnect thread holds while logging in, so a call made during a login attempt waits for
		// that attempt to finish.
		if(this.isNotLoggedIn()){
			boolean isNew = false;
			if(!this.isReconnecting()){
				isNew = true;
			}else{
				int attempt = -1;
				if(this.reconnectThread != null)
					attempt = this.reconnectThread.getAttempts();
				
				// A running thread is replaced only after 18 or more attempts, so the new thread
				// starts again from zero attempts with the short base delay instead of the longer
				// waits.
				if(attempt >= 18){
					isNew = true;
				}
			}
			if(isNew){
				try {
					// 注册广播
					if(!this.receiverRegistered){
						// Set before registering; stopReconnect clears it so that a later
						// reconnect registers the receiver again.
						this.receiverRegistered = true;
						IntentFilter filter = new IntentFilter();
						filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
						this.context.registerReceiver(this.networkReceiver, filter);
					}
					if(this.reconnectThread != null){
						this.reconnectThread.terminate();
						this.reconnectThread.interrupt();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				// 重置重连线程
				this.reconnectThread = null;
				this.reconnectThread = new ReconnectThread();
				this.reconnectThread.setName("XMPP Reconnection Manager");
				this.reconnectThread.setDaemon(true);
				this.reconnectThread.start();
			}
		}
	}
	
	/**
	 * 判断重连线程是否活动
	 * @return
	 */
	public final boolean isThreadAlive(){
		return this.reconnectThread != null && this.reconnectThread.isAlive();
	}
	
	/**
	 * 重置重连线程次数和等待时间
	 */
	public final void resetAttempts(){
		if(this.reconnectThread != null){
			this.reconnectThread.resetAttempts();
		}
	}
	/**
	 * 重置计时等待时间
	 */
	public final void resetDelay(){
		if(this.reconnectThread != null){
			// A countdown of 1 ends the thread's wait loop after about one second, so the next
			// attempt comes almost at once.
			this.reconnectThread.countdown = 1;
		}
	}
	
	
	/**
	 * 重连线程
	 *
	 */
	private final class ReconnectThread extends Thread{
		private boolean running = true; // 线程是否运行
		public int countdown = 0; // 倒计时
		private int attempts; //尝试重连次数

		public ReconnectThread(){
			this.attempts = 0;
		}
		
		public final void terminate(){
			this.running = false;
		}
		
		/**
		 * 重置尝试次数
		 */
		public final void resetAttempts(){
			this.attempts = 0;
		}
		
		/**
		 * 获得尝试次数
		 * @return
		 */
		public final int getAttempts(){
			return this.attempts;
		}
		
		@Override
		public final void run(){
			// Each pass makes one login attempt, refreshes the network flag and then sleeps out a
			// countdown; the loop ends when the session is logged in or terminate has been called.
			while(isNotLoggedIn() && running){
				// 重连操作封装到同步块中，避免多个线程同时进行登录操作
				try {
					Log.i("ReconnectionManager", "reconnect...");
					if(ReconnectionManager.this.isNotLoggedIn()){
						XMPPConnection connection = ReconnectionManager.this.xmppSession.getConnection();
						// Holding the manager's monitor keeps startReconnect and this login from
						// running together; login state is checked again inside, because it may
						// have changed while the thread waited for the lock.
						synchronized(ReconnectionManager.this){
							if(!ReconnectionManager.this.isNotLoggedIn())
								break;
							// With a callback set, a missing connection or a network seen as down
							// is left to the callback. Otherwise an existing connection is reused
							// through relogin, or a new one is created and logged in.
							if(callback != null && (connection == null || !ReconnectionManager.this.networkAvailable)){
								// 调用服务的重连接口
								callback.onReconnectNeeded();
							}else{
								if(connection != null){
									ReconnectionManager.this.xmppSession.relogin();
								}else{
									try {
										ReconnectionManager.this.xmppSession.createConnection();
										ReconnectionManager.this.xmppSession.login();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try{
					//重置ping设置
					if(ReconnectionManager.this.xmppSession.isLoggedIn()){
						Log.i("ReconnectionManager", "reconnect login success.");
						PingManager pingManager = PingManager.getInstaceFor(ReconnectionManager.this.xmppSession.getConnection());
						pingManager.registerPingFailedListener(ReconnectionManager.this.pingFailedListener);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				// 更改网络状态
				ConnectivityManager cm = (ConnectivityManager)ReconnectionManager.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo activeInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				ReconnectionManager.this.networkAvailable = 
						(activeInfo != null && activeInfo.isConnected()) || 
						(mobileInfo != null && mobileInfo.isConnected());
				
				// 尝试次数，当超过18次以上，延长重连的间隔时间
				this.attempts ++;
				if (this.attempts > 23) {
					this.countdown = 6 * 5 * ReconnectionManager.this.baseDelay;
				} else if (this.attempts > 18) {
					this.countdown = 6 * ReconnectionManager.this.baseDelay;
				}else {
					this.countdown = ReconnectionManager.this.baseDelay;
				}
				
				while(ReconnectionManager.this.isNotLoggedIn()&&this.countdown > 0){
					try {
						Thread.sleep(1000);
						Log.i("ReconnectionManager", "reconnect times=" + this.countdown);
						this.countdown --;
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt from stopReconnect or startReconnect ends the thread
						// outright.
						return;
					}
				}
			}
		}
	}
	
	@Override
	protected final void finalize() throws Throwable {
		try {
			// Runs at garbage collection as a last attempt to unregister; if the receiver is not
			// registered, the exception is caught and printed.
			this.context.unregisterReceiver(this.networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finalize();
	}
}
