/*
 * Sends friend and group chat messages over XMPP, uploading local picture and voice files first.
 * sendPicture and sendVoice set the type and go through prepareAndSend, which builds the message
 * XML (measuring new pictures on a background executor via PictureSizeTask) and calls sendMessage.
 * sendMessage creates the packet and stores the message, then either transmits it at once for a
 * network URL or queues a FileTask. One FileTaskQueueProcessor thread uploads queued files one at
 * a time, waiting on FILE_TASK_LOCK until UploadResultTask reports a result or 60 seconds pass.
 */
package com.evberio.communication.biz.xmpp;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.URLUtil;

import com.androidquery.util.AQUtility;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.NumberUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.ChatUserDao;
import com.evberio.communication.biz.api.CurrentUserProvider;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.common.app.ServerConfig;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.FriendMessageSender;
import com.evberio.xmpp.GroupMessageSender;
import com.evberio.xmpp.callback.PacketCallback;
import com.evberio.xmpp.connection.HandlerRegistry;
import com.evberio.xmpp.packet.GroupMessage;
import com.evberio.xmpp.receipt.AbstractMessageReceiptHandler;
import com.evberio.xmpp.receipt.AbstractReceiptHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 发送单聊/群聊消息；图片和语音先排队上传文件，上传完成后再发送。
 */
public class XmppMessageSender {
	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built sender.
	 */
	private static volatile XmppMessageSender instance;
	/**
	 * Single thread for PictureSizeTask, created on first use in prepareAndSend and shut down by
	 * reset.
	 */
	private static ExecutorService executor;
	/**
	 * Single thread running UploadResultTask, so upload results are handled one at a time.
	 */
	private static ExecutorService executorCallBack;
	/**
	 * Static FIFO shared by every instance; the head is the upload in progress and is removed
	 * either by UploadResultTask or by the processor on timeout.
	 */
	static ConcurrentLinkedQueue<FileTask> pendingFileTasks = new ConcurrentLinkedQueue<FileTask>();

	/**
	 * Milliseconds the processor waits for an upload result before marking the message failed.
	 */
	private static final long FILE_TASK_TIMEOUT = 60000;
	// 上传队列的锁，上传线程在此等待上传结果
	static final Object FILE_TASK_LOCK = new Object();
	// 共享上传队列当前的处理线程，所有实例共用
	private static FileTaskQueueProcessor runningProcessor;

	/**
	 * Passed with each transmitted packet so IncomingPacketListener stores and reports it.
	 */
	private PacketCallback packetListener = new IncomingPacketListener(this);

	private static int reTryCount = 2;
	Context context = CommunicationApplication.getInstance().getApplicationContext();
	private static int fileTaskCount = 2;
	ChatMessageDao messageStore;
	private AbstractMessageReceiptHandler xmppManager;
	private AbstractReceiptHandler messageHandler;
	MessageStatusListener listener;
	ChatUserDao<?> appInfoStore;
	CurrentUserProvider extensionProvider;

	public static XmppMessageSender getInstance() {
		if (instance == null) {
			synchronized (XmppMessageSender.class) {
				if (instance == null) {
					instance = new XmppMessageSender();
				}
			}
		}
		return instance;
	}

	public XmppMessageSender() {
		HandlerRegistry registry = HandlerRegistry.getInstance();
		xmppManager = registry.getConnectionHandler();
		messageHandler = registry.getMessageHandler();

		messageStore = ServiceLocator.getInstance().getChatMessageDao();
		appInfoStore = ServiceLocator.getInstance().getChatUserDao();
		extensionProvider = ServiceLocator.getInstance()
				.getCurrentUserProvider();
	}

	public final void sendPicture(FileUploader queryHandle, String filePath,
			int chatType, String target, ChatMessageBean messageBean,
			SendCallback sendCallback) throws Exception {

		if (messageBean == null) {
			messageBean = new ChatMessageBean();
		}

		messageBean.type = ChatMessageBean.MessageType.picture.getValue();
		prepareAndSend(queryHandle, filePath, null, chatType, target,
				messageBean, sendCallback);

	}

	/**
	 * Resets the send state (sender id, time, flags, fail code), then takes one of three paths. A
	 * message that already has msgData, such as a forward, has its XML rebuilt from the parsed
	 * url, text, width and height and is sent at once. A new picture is measured on the executor
	 * first. Anything else gets XML from url and thumb directly. Long.parseLong throws if the
	 * preference prefix is not numeric.
	 */
	private void prepareAndSend(FileUploader queryHandle, String url,
			String thumb, int chatType, String target,
			final ChatMessageBean messageBean, SendCallback sendCallback)
			throws Exception {

		int msgType = messageBean.type;
		messageBean.from = Long.parseLong(CommunicationApplication.getInstance().getPrefPrefix());
		messageBean.sendTime = System.currentTimeMillis();
		messageBean.isSend = 0;
		messageBean.isDelivered = 0;
		messageBean.isRead = 0;
		messageBean.sendFailCode = 0;

		if (!StringUtils2.isEmpty(messageBean.msgData)) {

			// 已经构造好了消息（转发消息等），直接可以使用的情形
			ContentValues map = ChatMessageXml
					.parseXmlToContentValues(messageBean.msgData);

			// A forwarded picture reuses its stored url as both image and thumbnail, so a remote
			// url lets sendMessage transmit without uploading.
			if (ChatMessageBean.MessageType.picture.getValue() == messageBean.type) {
				int w = NumberUtil.parseInt(map.getAsString("width"));
				int h = NumberUtil.parseInt(map.getAsString("height"));
				String filePath = map.getAsString("url");
				messageBean.msgData = ChatMessageXml
						.buildMessageXmlFull(messageBean.type, filePath,
								filePath, w, h);
				url = map.getAsString("url");
			} else {
				url = map.getAsString("url");
				thumb = map.getAsString("text");
				messageBean.msgData = ChatMessageXml.buildMessageXmlWithThumb(
						msgType, url, thumb);
			}

			sendMessage(queryHandle, url, chatType, target, messageBean,
					sendCallback);
		} else if (ChatMessageBean.MessageType.picture.getValue() == messageBean.type) {
			if (executor == null) {
				executor = Executors.newSingleThreadExecutor();
			}

			PictureSizeTask syncPictureSize = new PictureSizeTask(this, url,
					msgType, messageBean, queryHandle, chatType, target,
					sendCallback);
			executor.execute(syncPictureSize);
		} else {
			messageBean.msgData = ChatMessageXml.buildMessageXmlWithThumb(
					msgType, url, thumb);
			sendMessage(queryHandle, url, chatType, target, messageBean,
					sendCallback);
		}
	}

	/**
	 * Passes the current packetId to the packet factory, then adopts the packet's id, which keys
	 * every later lookup in the friend_msg_ or group_msg_ table. chatType 0 means friend; any
	 * other value is treated as group.
	 */
	final void sendMessage(FileUploader queryHandle, String filePath,
			int chatType, String target, final ChatMessageBean messageBean,
			SendCallback sendCallback) throws Exception {
		Packet packet = null;
		String table = null;
		String newType = ChatMessageXml.buildMessageBody(messageBean.type,
				messageBean.msgData);
		if (chatType == 0) {
			packet = FriendMessageSender.createPacket(target, newType,
					messageBean.packetId);
			table = "friend_msg_";
		} else {
			table = "group_msg_";
			packet = GroupMessageSender.createPacket(target, newType,
					messageBean.packetId);
		}

		// 消息可以发送，通知发送
		if (sendCallback != null) {
			messageBean.packetId = packet.getPacketID();
			sendCallback.onSent(messageBean);
		}

		messageBean.packetId = packet.getPacketID();
		// Upsert by packet id, so resending an existing message updates its row instead of
		// duplicating it.
		ChatMessageBean destBean = messageStore.findMessage(table, target,
				messageBean.packetId);
		if (destBean == null) {
			messageStore.saveMessage(table, target, messageBean);
		} else {
			messageBean.id = destBean.id;
			messageStore.updateMessage(table, target, messageBean);
		}

		// http and https URLs, as judged by URLUtil, need no upload and are sent now. Anything
		// else is treated as a local file and queued, and transmit happens later from
		// UploadResultTask.
		if (URLUtil.isNetworkUrl(filePath)) {
			transmit(messageBean, target, chatType);
		} else {
			enqueueFile(queryHandle, filePath, messageBean, packet, target);
		}

	}

	public final void sendVoice(FileUploader queryHandle, String url,
			String thumb, int chatType, String target,
			ChatMessageBean messageBean, SendCallback sendCallback)
			throws Exception {

		if (messageBean == null) {
			messageBean = new ChatMessageBean();
		}

		messageBean.type = ChatMessageBean.MessageType.voice.getValue();
		prepareAndSend(queryHandle, url, thumb, chatType, target, messageBean,
				sendCallback);
	}

	/**
	 * Upload completion hook created for each FileTask; targetJid holds the local file path and
	 * key the chat target, as passed by enqueueFile.
	 */
	final class UploadCallback implements ResponseCallback {
		final XmppMessageSender owner = XmppMessageSender.this;

		@Override
		public final void onResponse(int responseCode, String imageUrl,
				String errorMessage, Object callbackObject) {
			Map retMap = (Map) callbackObject;
			// Results move to a lazily created single-thread executor, where UploadResultTask
			// takes FILE_TASK_LOCK and updates storage.
			if (executorCallBack == null) {
				executorCallBack = Executors.newSingleThreadExecutor();
			}
			executorCallBack.execute(new UploadResultTask(this, responseCode,
					retMap, errorMessage));
		}

		String targetJid;
		String key;
		Packet packet;
		ChatMessageBean message;

		public UploadCallback(String targetJid, String key, ChatMessageBean message,
				Packet packet) {
			super();
			this.targetJid = targetJid;
			this.key = key;
			this.packet = packet;
			this.message = message;
		}

	}

	/**
	 * Sends the body for chatType 1 through GroupMessageSender and otherwise through the
	 * connection handler's manager, with packetListener receiving the sent packet. Failures are
	 * only printed, so the message keeps its stored state.
	 */
	protected final void transmit(ChatMessageBean messageBean, String target,
			int chatType) {
		try {
			String nodeId = String.valueOf(target);
			String newType = ChatMessageXml.buildMessageBody(
					messageBean.type, messageBean.msgData);
			if (1 == chatType) {// 群聊
				messageHandler.getManager();
				GroupMessageSender.send(nodeId, newType,
						messageBean.packetId, packetListener);
			} else {
				xmppManager.getManager().send(nodeId, newType,
						messageBean.packetId, packetListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the picture-size executor and the singleton are cleared. The next getInstance builds a
	 * new sender, while the static upload queue and its processor carry on.
	 */
	public static void reset() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		instance = null;
	}

	public final void setListener(MessageStatusListener listener) {
		this.listener = listener;
	}

	// 发送消息的返回
	public interface SendCallback {
		void onSent(final ChatMessageBean messageBean);
	}

	// 消息状态改变
	public interface MessageStatusListener {
		void onStatusChanged(int chatType, String target,
				ChatMessageBean messageBean);

		void onStatusUpdated(int chatType, String target,
				final ChatMessageBean messageBean);
	}

	/**
	 * One queued upload: the packet whose id ties it to the stored row, the message whose type
	 * picks photo or media upload, the local url, the target key and the callback that reports the
	 * result.
	 */
	final class FileTask {
		final XmppMessageSender owner = XmppMessageSender.this;
		public Packet packet;
		public ChatMessageBean message;
		public FileUploader queryHandle;
		public String url;
		public UploadCallback callback;
		public String key;
	}

	/**
	 * Single consumer of pendingFileTasks. It exits when the queue is empty and clears
	 * runningProcessor under the class lock. enqueueFile uses the same lock to decide whether to
	 * start a processor, so a task added during exit is either seen by the recheck or gets a fresh
	 * thread.
	 */
	private final class FileTaskQueueProcessor extends Thread {
		private long lastLiveTime;

		@Override
		public final void run() {
			while (true) {
				// peek, not poll: the task stays at the head until its result or its timeout
				// removes it.
				FileTask fileTask = pendingFileTasks.peek();
				if (fileTask == null) {
					synchronized (XmppMessageSender.class) {
						if (pendingFileTasks.peek() == null) {
							if (runningProcessor == this) {
								runningProcessor = null;
							}
							break;
						}
					}
					continue;
				}
				synchronized (FILE_TASK_LOCK) {
					// Start time of this upload attempt, compared after the wait to tell a timeout
					// from a notify.
					this.lastLiveTime = System.currentTimeMillis();
					try {
						try {
							// Pictures go to the photo upload URL with a group or user sub-cache,
							// and voice goes to the media URL. Other types start no upload, so the
							// task waits out the timeout.
							if (ChatMessageBean.MessageType.picture.getValue() == fileTask.message.type) {
								fileTask.queryHandle
										.uploadCached(
												ServerConfig.uploadPhotoUrl,
												CacheType.Cache.images,
												(fileTask.packet instanceof GroupMessage) ? CacheType.SubCache.groups
														: CacheType.SubCache.users,
												fileTask.key, fileTask.url,
												"photoUrl", fileTask.callback);
							} else if (ChatMessageBean.MessageType.voice.getValue() == fileTask.message.type) {
								fileTask.queryHandle.uploadMedia(
										ServerConfig.uploadFileUrl,
										fileTask.url, "mediaUrl",
										fileTask.callback);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// An upload that fails to start is reported by toast only; the task
							// still waits for the timeout below.
							AQUtility.post(new ShowErrorTask(fileTask, e));
						}
						LogUtil.i("worker peek file packetId = "
								+ fileTask.packet.getPacketID());

						// wait releases FILE_TASK_LOCK so UploadResultTask can take it, poll the
						// head and call notifyAll.
						FILE_TASK_LOCK.wait(FILE_TASK_TIMEOUT); // 等待传图片结果
						// 超时了...
						if ((System.currentTimeMillis() - this.lastLiveTime) >= FILE_TASK_TIMEOUT
								&& pendingFileTasks.peek() == fileTask) {
							try {
								int chatType = -1;
								String table = null;
								if (fileTask.packet instanceof GroupMessage) {
									table = "group_msg_";
									chatType = 1;
								} else if (fileTask.packet instanceof Message) {
									chatType = 0;
									table = "friend_msg_";
								}
								ChatMessageBean messageTable = fileTask.owner.messageStore
										.findMessage(table, fileTask.key,
												fileTask.packet.getPacketID());
								if (messageTable != null) {
									boolean success = false;
									if (!success) {
										messageTable.sendFailCode = ChatMessageBean.FAILCODE_FAILED_HTTP;
									}
									ChatMessageBean destBean = fileTask.owner.messageStore
											.findMessage(table, fileTask.key,
													messageTable.packetId);
									if (destBean == null) {
										fileTask.owner.messageStore.saveMessage(table,
												fileTask.key, messageTable);
									} else {
										messageTable.id = destBean.id;
										fileTask.owner.messageStore.updateMessage(table,
												fileTask.key, messageTable);
									}
									if (!success) {
										if (fileTask.owner.listener != null) {
											fileTask.owner.listener.onStatusUpdated(chatType,
													fileTask.key,
													messageTable);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							FileTask fileTaskTimeoutPoll = pendingFileTasks
									.poll();
							LogUtil.i("timeout pool file packetId = "
									+ fileTaskTimeoutPoll.packet.getPacketID());
						}
						// Loops to the next head; an InterruptedException is printed and the loop
						// goes on as well.
						continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Synchronized on the instance so enqueues through one sender do not interleave. The task is
	 * queued before the processor check, so a running processor can pick it up.
	 */
	private synchronized void enqueueFile(FileUploader queryHandle,
			String url, ChatMessageBean messageBean, Packet packet, String target)
			throws Exception {
		UploadCallback callback = new UploadCallback(url, target, messageBean,
				packet);
		
		FileTask fileTask = new FileTask();
		fileTask.message = messageBean;
		fileTask.packet = packet;
		fileTask.url = url;
		fileTask.key = target;
		fileTask.queryHandle = queryHandle;
		fileTask.callback = callback;
		pendingFileTasks.add(fileTask);
		LogUtil.i("add send file packetId = " + fileTask.packet.getPacketID());
		
		synchronized (XmppMessageSender.class) {
			if (runningProcessor == null
					|| !runningProcessor.isAlive()) {
				runningProcessor = new FileTaskQueueProcessor();
				runningProcessor.start();
			}
		}
	}

}
