package com.evberio.communication.communication.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evberio.common.aquery.ApiQuery;
import com.evberio.common.aquery.FileUploader;
import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.CurrentUserProvider;
import com.evberio.communication.biz.api.MessageRecentDao;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.biz.xmpp.XmppMessageSender;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.common.app.PersonalInfoHolder;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.common.marketapplition.AppMapTask;
import com.evberio.communication.common.marketapplition.AppPicTask;
import com.evberio.communication.common.marketapplition.ApplicationManager;
import com.evberio.communication.entity.net.PersonalInfo;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.communication.entity.table.GroupBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.GroupMessageSender;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.connection.HandlerRegistry;
import com.evberio.xmpp.connection.XmppManager2;
import com.evberio.xmpp.packet.Receipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面的基础：读取聊天对象，收发消息，回执和插件
 */
public abstract class ChatBaseActivity extends AppTaskActivity {

	protected ChatUserBean chatUser;
	GroupBean group;
	String appId;
	protected int chatType;
	protected long chatObjectId;
	String currentUserId;
	public PersonalInfo personalInfo;
	ChatMessageDao messageDao;
	// 消息表的前缀："friend_msg_"（单聊）或"group_msg_"（群聊）
	String messagePrefix;

	AppMapTask.Callback mapCallback = new MapCallback(this);
	AppPicTask.Callback picCallback = new PicCallback(this);
	// 本界面的图片地址（图片浏览用），和按packetId记录的地址
	public List<String> pictureUrls = new ArrayList<String>();
	Map<String, String> packetPictureUrls = new HashMap<String, String>();

	XmppSession connectionManager;
	CurrentUserProvider extensionBuilder;
	XmppMessageSender xmppService;
	FileUploader aQuery;
	XmppMessageSender.SendCallback sendCallback = new IncomingMessageCallback(this);

	private AcceptMsgManager.MessageListener messageListener = new ChatMessageCallback(this);
	private OutgoingMessageListener packetCallback = new OutgoingMessageListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initChatObject(getIntent());
		AcceptMsgManager.addListener(messageListener);
		ApplicationManager.getInstance().asynkLoadItems(new AppLoadListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		initChatObject(intent);
	}

	/**
	 * 读取聊天类型、聊天对象和当前登录人
	 */
	private void initChatObject(Intent intent) {
		chatType = intent.getIntExtra("EXTRA_CHATTYPE", 0);
		chatObjectId = Long.parseLong(intent.getStringExtra("EXTRA_CHATOBJID"));
		appId = intent.getStringExtra("EXTRA_APPID");
		messagePrefix = 1 == chatType ? "group_msg_" : "friend_msg_";

		ServiceLocator locator = ServiceLocator.getInstance();
		if (1 == chatType) {
			group = locator.getGroupProvider() == null ? null : locator.getGroupProvider().getGroup();
		} else {
			chatUser = locator.getChatUserDao().getUserById(chatObjectId);
		}
		messageDao = locator.getChatMessageDao();
		extensionBuilder = locator.getCurrentUserProvider();
		currentUserId = CommunicationApplication.getInstance().getPrefPrefix();
		personalInfo = PersonalInfoHolder.getPersonalInfo(this);
		connectionManager = XmppManager2.getInstance().getConnection();

		xmppService = XmppMessageSender.getInstance();
		xmppService.setListener(new ChatStatusCallback(this));
		aQuery = new FileUploader(new ApiQuery(this, PersonalInfoHolder.getAccountId(),
				personalInfo.getToken(), personalInfo.getUserId()));
	}

	/**
	 * 记录正在显示的聊天（PersonalInfoHolder的loginType/lastSyncTime）：这个聊天的新消息只振动，不发通知
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PersonalInfoHolder.setLoginType(chatType);
		PersonalInfoHolder.setLastSyncTime(chatObjectId);
		clearUnread();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PersonalInfoHolder.setLoginType(2);
		PersonalInfoHolder.setLastSyncTime(-1L);
		clearUnread();
	}

	/**
	 * 打开的聊天已读：最近消息里这个聊天的未读数清零（离开时再清一次，显示期间收到的也已读）
	 */
	private void clearUnread() {
		try {
			MessageRecentDao recentDao = ServiceLocator.getInstance().getRecentDao();
			MessageRecentBean recent = recentDao.getRecentMessage(chatObjectId,
					1 == chatType ? MessageRecentBean.GROUP_MESSAGE : MessageRecentBean.FRIEND_MESSAGE);
			if (recent != null && recent.unreadNum != 0) {
				recent.unreadNum = 0;
				recentDao.updateRecent(recent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		AcceptMsgManager.removeListener(messageListener);
		super.onDestroy();
	}

	/**
	 * 发送文字、位置、分享消息；packetCallback在发出前保存并显示消息
	 */
	protected void sendMessage(ChatMessageBean bean) {
		try {
			String target = String.valueOf(chatObjectId);
			String body = ChatMessageXml.buildMessageBody(bean.type, bean.msgData);
			if (1 == chatType) {
				GroupMessageSender.send(target, body, bean.packetId, packetCallback);
			} else {
				HandlerRegistry.getInstance().getConnectionHandler().getManager()
						.send(target, body, bean.packetId, packetCallback);
			}
		} catch (Exception e) {
			// 未连接时消息已保存为发送失败(1000)
			e.printStackTrace();
		}
	}

	/**
	 * 发送语音：上传文件后再发消息
	 */
	protected void sendVoice(String path, int seconds) throws Exception {
		// 时长是秒数加一个单位字符，VoiceMsgView去掉最后一个字符再解析
		xmppService.sendVoice(aQuery, path, seconds + "\"", chatType,
				String.valueOf(chatObjectId), null, sendCallback);
	}

	/**
	 * 发送图片：上传文件后再发消息
	 */
	protected void sendFile(String path) throws Exception {
		xmppService.sendPicture(aQuery, path, chatType, String.valueOf(chatObjectId), null,
				sendCallback);
	}

	/**
	 * 上传或发送状态改变（XmppMessageSender），只处理本界面的消息
	 */
	void handleStateUpdate(int type, String target, final ChatMessageBean bean) {
		if (type != chatType || !String.valueOf(chatObjectId).equals(target) || bean == null) {
			return;
		}
		// 上传成功后图片地址由本地路径换成服务器地址
		String oldUrl = packetPictureUrls.get(bean.packetId);
		if (oldUrl != null && ChatMessageBean.MessageType.picture.getValue() == bean.type) {
			try {
				String url = ChatMessageXml.parseXmlToContentValues(bean.msgData).getAsString("url");
				int index = pictureUrls.indexOf(oldUrl);
				if (url != null && index >= 0) {
					pictureUrls.set(index, url);
					packetPictureUrls.put(bean.packetId, url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onReceiptReceived(bean, null);
			}
		});
	}

	/**
	 * 收到本界面的新消息（非UI线程）
	 */
	void onMessageReceived(ChatMessageBean message) {
		if (ChatMessageBean.MessageType.picture.getValue() == message.type) {
			try {
				pictureUrls.add(ChatMessageXml.parseXmlToContentValues(message.msgData).getAsString("url"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		runOnUiThread(new AppendMessageTask(this, message));
	}

	/**
	 * 图片在本界面图片列表中的位置；列表里还没有的（历史消息）加到末尾
	 */
	public int indexOfPicture(String url) {
		int index = pictureUrls.indexOf(url);
		if (index < 0) {
			pictureUrls.add(url);
			index = pictureUrls.size() - 1;
		}
		return index;
	}

	protected abstract void onMessageSent(ChatMessageBean bean);

	protected abstract void onMessageSaved(ChatMessageBean bean);

	protected abstract void onReceiptReceived(ChatMessageBean bean, Receipt receipt);
}
