/*
 * Company-side chat screen built on ChatUiActivity. initChat runs on create and on each new
 * intent: it titles one-to-one chats and installs ChatMessageClickListener on the message adapter.
 * The logged-in user's id is saved in the instance state. On recreation that id is used to reopen
 * the user's database when none is open. getImageCachePath gives the listener the conversation's
 * image folder.
 */
package com.evberio.employ.employ.chat;

import android.content.Intent;
import android.os.Bundle;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.communication.activity.ChatUiActivity;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.app.UserDbSetup;
import com.evberio.employ.employ.home.activity.MainActivity;

/** 企业聊天界面 */
public class ChatActivity extends ChatUiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initChat();

		if (savedInstanceState != null) {
			String userId = savedInstanceState.getString(EXTRA_USERID);

			// Setup is skipped when no id was saved, when the id equals "000000", or when
			// DatabaseManager already reports a database name.
			if (StringUtils2.isEmpty(userId) || "000000".equals(userId)
					|| !StringUtils2.isEmpty(DatabaseManager.getInstance().getDbName()))
				return;

			UserDbSetup.initUserDatabase(this, userId + "");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initChat();
	}

	@Override
	public final void markRead() {
		// Marking read here only opens MainActivity.
		startActivity(new Intent(ChatActivity.this, MainActivity.class));
	}

	private void initChat() {
		actionBar.reset();
		switch (chatType) {
		case 0:
			// This return leaves initChat entirely, so with no chat user the click listener below
			// is not installed either.
			if (chatUser == null)
				return;
			// The chat name is preferred, with the nickname used when the chat name is empty.
			actionBar
					.setTitle(StringUtils2.isEmpty(chatUser.chatName) ? chatUser.nickName
							: chatUser.chatName);
			actionBar.refresh();
			break;
		}
		adapter.setOnMsgViewClickListener(new ChatMessageClickListener(this));
	}

	// 当前会话的图片缓存目录
	String getImageCachePath() throws Exception {
		// Chat type 1 uses the groups subfolder and every other type uses users. The id is cast to
		// int for the folder name, so an object id of 42 gives "42".
		CacheType.SubCache subCache = chatType == 1 ? CacheType.SubCache.groups
				: CacheType.SubCache.users;
		return CacheDirectory.getInstance(this).getCacheDir(
				CacheType.Cache.images, subCache,
				String.valueOf((int) chatObjectId));
	}

	private static final String EXTRA_USERID = "EXTRA_USERID";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存当前登陆人的ID
		String userId = EmployApplication.getInstance().getPrefPrefix();
		// The id is written before the superclass call; onCreate reads it back under the same key.
		outState.putString(EXTRA_USERID, userId);
		super.onSaveInstanceState(outState);
	}
}
