/*
 * Handles taps inside ChatActivity's message list. Tapping a picture message hides the keyboard
 * and opens ImageBrowseActivity. It passes the conversation's image cache folder, the tapped
 * picture's index in the activity's picture URL list, and that list. Any exception along the way
 * is printed, and the browser is then not opened. Tapping an avatar opens the company information
 * page when the sender is the logged-in account. Otherwise the sender is looked up in the local
 * worker store, and their resume opens unless they are a system user.
 */
package com.evberio.employ.employ.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.communication.communication.adapter.ChatMsgAdapter;
import com.evberio.communication.communication.view.MessageView;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.employ.dao.WorkerUserDaoImpl;
import com.evberio.employ.employ.center.data.activity.CompanyInformationActivity;
import com.evberio.employ.employ.center.page.activity.PersonalResumeActivity;
import com.evberio.employ.entity.table.WorkerUserBean;

import java.util.ArrayList;

final class ChatMessageClickListener implements
		ChatMsgAdapter.OnMsgViewClickListener {

	final ChatActivity chatActivity;

	ChatMessageClickListener(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public void onClickMsgView(ChatMessageBean message,
			MessageView<?, ?> messageView, Object data) {
		// Message types other than picture are ignored.
		switch (ChatMessageBean.MessageType.fromInt(message.type)) {
		case picture:
			try {
				InputMethodManager imm = (InputMethodManager) chatActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(chatActivity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				Intent intent = new Intent(chatActivity,
						ImageBrowseActivity.class);
				intent.putExtra("cache_file_path",
						chatActivity.getImageCachePath());
				// The starting page is the index that indexOfPicture returns for the tapped
				// message's data as a string.
				intent.putExtra("current_page",
						chatActivity.indexOfPicture(data.toString()));
				// The extra needs an ArrayList, so pictureUrls is cast rather than copied.
				intent.putStringArrayListExtra("image_urls",
						(ArrayList<String>) chatActivity.pictureUrls);
				chatActivity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickHeadView(ChatMessageBean message, View headView,
			long senderId) {
		// 找到用户信息
		if (chatActivity.personalInfo.getUserId() == senderId) {
			Intent companyIntent = new Intent(chatActivity,
					CompanyInformationActivity.class);
			chatActivity.startActivity(companyIntent);
		} else {
			WorkerUserDaoImpl workerUserDaoImpl = new WorkerUserDaoImpl();
			WorkerUserBean workerUserBean = workerUserDaoImpl
					.getUserById(senderId);
			// Senders whose stored type equals the system user type get no resume page, and the
			// tap does nothing.
			if (workerUserBean.type != ChatUserBean.UserType.system.getValue()) {
				Intent intent = new Intent(chatActivity,
						PersonalResumeActivity.class);
				intent.putExtra("userid", senderId);
				chatActivity.startActivity(intent);
			}
		}
	}
}
