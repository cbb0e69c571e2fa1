package com.evberio.employ.employ.home.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.DelSlideListView;
import com.evberio.common.view.LeftImgText;
import com.evberio.common.view.SlideAdapter;
import com.evberio.communication.biz.api.MessageRecentDao;
import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.R;
import com.evberio.employ.dao.RecentMessageServiceImpl;
import com.evberio.employ.employ.home.adapter.MessageRecentAdapter;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

public class MessageFragment extends Fragment {

	private ActionbarView actionBar;

	private MessageRecentDao messageStore;
	MessageRecentAdapter messageAdapter;
	LeftImgText tipText;
	private DelSlideListView messageList;
	private LoadMessagesTask loadTask;
	private View rootView;
	List<MessageRecentBean> messages;
	UnreadCountListener listener;

	private XmppManager xmppManager;

	private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(
			this);
	private XmppSession.ConnectionListener xmppListener = new XmppConnectionListener(
			this);

	private SlideAdapter.OnItemDeleteListener adapterListener = new MessageDeleteListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView survives view recreation. It is detached from its previous parent first,
		// because a view with a parent cannot be returned and attached again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.home_message_fragment,
					container, false);
		}
		View rootView = this.rootView;
		messageStore = new RecentMessageServiceImpl();
		actionBar = (ActionbarView) rootView
				.findViewById(R.id.message_actionbar);
		tipText = (LeftImgText) rootView
				.findViewById(R.id.common_actionbar_tip_txt);
		actionBar.setTitle(R.string.commu_message);
		actionBar.setHomeImageResource(R.drawable.main_actionbar_home_message);

		xmppManager = XmppManager2.getInstance().getClient();
		// The connection listener is added here and removed only in onDestroy.
		xmppManager.getConnectionManager().addConnectionListener(xmppListener);

		messageList = (DelSlideListView) rootView
				.findViewById(R.id.message_list);
		messageAdapter = new MessageRecentAdapter(getActivity());
		messageList.setSlideAdapter(messageAdapter);
		messageAdapter.setItemDeleteListener(adapterListener);
		messageList.setOnItemClickListener(itemClickListener);
		
		return this.rootView;
	}

	public final void scrollToTop() {
		if (messageList != null) {
			messageList.setSelection(0);
		}
	}

	private final class LoadMessagesTask extends AsyncTask<Void, Void, Object> {

		@Override
		protected final Object doInBackground(Void... params) {
			return loadMessages();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object data) {
			List<MessageRecentBean> messages = (List<MessageRecentBean>) data;
			messageAdapter.setItems(messages);
			// This requires setListener to have been called before the first load completes,
			// because notifyUnreadCount dereferences listener.
			MessageFragment.notifyUnreadCount(MessageFragment.this);
		}
	}

	/**
	 * Runs on the background thread and also stores the result in messages.
	 */
	public final List<MessageRecentBean> loadMessages() {
		messages = messageStore.getAllRecent();
		return messages;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 后台加载最近消息列表
		loadTask = new LoadMessagesTask();
		loadTask.execute();

		// 按当前连接状态通知连接监听器
		XMPPConnection connection = xmppManager.getXmppConnection();
		if (connection != null && connection.isConnected()) {
			xmppListener.onConnected();
		} else {
			xmppListener.onDisconnected(null);
		}

		// Incoming chat messages are delivered only between onResume and onPause.
		AcceptMsgManager.addListener(xmppCallback);
	}

	@Override
	public void onPause() {
		AcceptMsgManager.removeListener(xmppCallback);
		super.onPause();
	}

	static void notifyUnreadCount(MessageFragment fragment) {
		int count = fragment.messageAdapter.getUnreadCount();
		fragment.listener.onCountChanged(count);
	}

	static void refreshRecentMessage(MessageFragment fragment, MessageRecentBean bean) {
		if (fragment.messageAdapter != null) {
			// Posted to the UI thread because adapter changes must happen there.
			fragment.getActivity().runOnUiThread(new RemoveRecentMessageTask(fragment, bean));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A load still running when the view goes is cancelled so its result is not applied to the
		// detached list.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}

	@Override
	public void onDestroy() {
		if (messageAdapter != null) {
			messageAdapter.release();
		}
		super.onDestroy();
		xmppManager.getConnectionManager().removeConnectionListener(xmppListener);
	}

	private AcceptMsgManager.MessageListener xmppCallback = new ChatMessageListener(this);

	public interface UnreadCountListener {
		public void onCountChanged(int count);
	}

	public final void setListener(UnreadCountListener listener) {
		this.listener = listener;
	}

}
