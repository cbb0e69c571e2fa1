/*
 * Chat input bar that switches between a text field and a record button, and opens or closes an
 * emoji panel and an app panel beside the soft keyboard. Each click records the button id, and
 * when recording starts or stops, the panels and layout are reapplied for that last button. At
 * most one of the two panels is made visible. The send button hands the typed text to the
 * registered listener and clears the field.
 */
package com.evberio.communication.communication.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.communication.R;

/**
 * Input layout, including voice / text .
 *
 */
public class SendMessageView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Send message event listener.
	 *
	 */
	public interface OnSendMessageListener {
		public void onSend(String msg);

		public void onSendWithType(String content, int msgType);

	}

	private EditText editText;
	private Button keyboardButton;
	private InputMethodManager inputMethodManager;
	private RecordButton recordButton;
	Button addButton;
	Button sendButton;
	private Button voiceButton;
	private Button faceButton;
	private boolean voiceHidden = false;

	/**
	 * When true, the layout shows the text field and hides the record and keyboard buttons. When
	 * false, it shows the record button instead.
	 */
	boolean voiceMode = false;
	/**
	 * Flag to indicate if currently is recording.
	 */
	private boolean recording = false;
	/** The last clicked button. */
	private int lastClickedId;
	private FacePagerView facePager;
	private AppPagerView appPager;
	private Context context;
	/**
	 * If this is null, tapping send leaves the typed text in place.
	 */
	OnSendMessageListener sendListener;

	/**
	 * Called when a recording is finished.
	 */
	public RecordButton.RecordFinishedListener onRecordFinished = new SendRecordListener(this);

	/**
	 * All three constructors store the context and build the same child views.
	 */
	public SendMessageView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public SendMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public SendMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Initialize behavior.
	 */
	private void initViews() {
		// The layout is inflated into this view before any findViewById call, because those
		// lookups depend on it.
		LayoutInflater.from(context).inflate(R.layout.commu_chat_msg_send_view,
				this);
		inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboardButton = (Button) findViewById(R.id.commu_btn_keyborad);
		voiceButton = (Button) findViewById(R.id.commu_btn_voice);
		editText = (EditText) findViewById(R.id.commu_et_sendmessage);
		recordButton = (RecordButton) findViewById(R.id.commu_chat_record);
		addButton = (Button) findViewById(R.id.commu_btn_add);
		sendButton = (Button) findViewById(R.id.commu_btn_send);
		faceButton = (Button) findViewById(R.id.commu_btn_face);
		facePager = (FacePagerView) findViewById(R.id.commu_chat_face_choose);
		// The face pager inserts its emojis into this same edit text.
		facePager.setEditText(editText);
		appPager = (AppPagerView) findViewById(R.id.commu_chat_app_choose);

		faceButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		editText.addTextChangedListener(new SendTextWatcher(this));
		recordButton.setOnFinishedRecordListener(onRecordFinished);
	}

	/**
	 * Handle event when user presses back - hide panels.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back closes the emoji panel first, then the app panel, one per press, and consumes the
		// key. With no panel open, the key goes on to the default dispatch.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			if (facePager.getVisibility() == View.VISIBLE) {
				facePager.setVisibility(GONE);
				return true;
			} else if (appPager.getVisibility() == View.VISIBLE) {
				appPager.setVisibility(GONE);
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Collapse all pannels.
	 */
	public final void hidePanels() {
		// getCurrentFocus() can return null. That exception, or a cast failure when the context
		// isn't an Activity, is caught and printed.
		try {
			if (appPager != null && appPager.getVisibility() == View.VISIBLE) {
				appPager.setVisibility(GONE);
			}
			if (facePager != null && facePager.getVisibility() == View.VISIBLE) {
				facePager.setVisibility(GONE);
			}
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow((((Activity) getContext())).getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After this, hidePanels no longer hides the keyboard.
	 */
	public final void clearInputMethod() {
		inputMethodManager = null;
	}

	/**
	 * On click event: show or hide panels.
	 */
	@Override
	public void onClick(View v) {
		// Stored before branching so that onRecordStart and onRecordEnd can reapply the panel for
		// this button later.
		lastClickedId = v.getId();

		if (lastClickedId == R.id.commu_btn_face) {
			// While recording, the emoji button closes both panels and the keyboard instead of
			// toggling.
			if (recording) {
				facePager.setVisibility(View.GONE);
				appPager.setVisibility(View.GONE);
				inputMethodManager
						.hideSoftInputFromWindow((((Activity) getContext())).getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

			} else {
				// A second tap closes the emoji panel and brings the keyboard back.
				if (facePager.getVisibility() == View.VISIBLE) {
					facePager.setVisibility(View.GONE);
					appPager.setVisibility(View.GONE);
					inputMethodManager.showSoftInput(editText, 0);
				} else {
					facePager.setVisibility(View.VISIBLE);
					appPager.setVisibility(View.GONE);
				}
			}
			// Clicking the emoji button switches back to the text layout.
			voiceMode = true;
			updateInputLayout();
		} else if (lastClickedId == R.id.commu_et_sendmessage) {
			facePager.setVisibility(View.GONE);
			appPager.setVisibility(View.GONE);
			inputMethodManager.showSoftInput(editText, 0);
			voiceMode = true;
			// Tapping the field refreshes the layout only while recording.
			if (recording) {
				updateInputLayout();
			}
		} else if (lastClickedId == R.id.commu_btn_add) {
			if (recording) {
				facePager.setVisibility(View.GONE);
				appPager.setVisibility(View.GONE);
				inputMethodManager
						.hideSoftInputFromWindow((((Activity) getContext())).getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

			} else {
				if (appPager.getVisibility() == View.VISIBLE) {
					appPager.setVisibility(View.GONE);
					facePager.setVisibility(View.GONE);
					inputMethodManager.showSoftInput(editText, 0);
				} else {
					appPager.setVisibility(View.VISIBLE);
					facePager.setVisibility(View.GONE);
				}
			}
			voiceMode = true;
			updateInputLayout();
		} else if (lastClickedId == R.id.commu_btn_voice) {
			// Panels and layout update only when not recording. voiceMode is cleared either way,
			// so the record layout appears once recording ends.
			inputMethodManager.hideSoftInputFromWindow((((Activity) getContext())).getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			voiceMode = false;
			if (!recording) {
				facePager.setVisibility(View.GONE);
				appPager.setVisibility(View.GONE);
				updateInputLayout();
			}

		} else if (lastClickedId == R.id.commu_btn_keyborad) {
			voiceMode = true;
			updateInputLayout();
		} else if (lastClickedId == R.id.commu_btn_send) {
			voiceMode = true;
			if (sendListener != null) {
				// Setting the text to empty fires the attached text watcher, like any other edit.
				sendListener.onSend(editText.getText().toString());
				editText.setText("");
			}
			// The tracking event is recorded whether or not a listener is set.
			TrackActivity.trackEvent(context, "消息发送按钮");
			updateInputLayout();
		}
	}

	/**
	 * On start record audio.
	 */
	public final void onRecordStart() {
		recording = true;
		// lastClickedId stays 0 until the first click. Until then, recording changes leave the
		// panels and layout alone.
		if (lastClickedId > 0) {
			updatePanelVisibility();
			updateInputLayout();
		}
	}

	/**
	 * On stop record audio.
	 */
	public final void onRecordEnd() {
		recording = false;
		if (lastClickedId > 0) {
			updatePanelVisibility();
			updateInputLayout();
		}
	}

	/**
	 * Reapplies panels for the last clicked button. The emoji or app panel reopens only when not
	 * recording. For example, emoji then record start hides it, and record end shows it again.
	 */
	private void updatePanelVisibility() {
		if (lastClickedId == R.id.commu_btn_face) {
			facePager.setVisibility(recording ? View.GONE : View.VISIBLE);
			appPager.setVisibility(View.GONE);
		} else if (lastClickedId == R.id.commu_et_sendmessage) {
			facePager.setVisibility(View.GONE);
			appPager.setVisibility(View.GONE);
		} else if (lastClickedId == R.id.commu_btn_add) {
			facePager.setVisibility(View.GONE);
			appPager.setVisibility(recording ? View.GONE : View.VISIBLE);
		} else if (lastClickedId == R.id.commu_btn_voice) {
			facePager.setVisibility(View.GONE);
			appPager.setVisibility(View.GONE);

		}
	}

	public void setHintText(String hintText) {
		editText.setHint(hintText);
	}

	/**
	 * Shows the text or record controls, then picks send or add. Send appears only when the field
	 * has text and the record button is hidden, so the record layout shows add even with text
	 * typed.
	 */
	private void updateInputLayout() {
		if (voiceMode) {
			if (!voiceHidden) {
				voiceButton.setVisibility(View.VISIBLE);
			}
			editText.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.GONE);

		} else {
			voiceButton.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
		}
		if (editText.getText().length() > 0
				&& recordButton.getVisibility() == View.GONE) {
			addButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}
		editText.requestFocus();
	}

	/**
	 * Chat type 1 stores recordings under groups; any other value stores them under users. Both
	 * are keyed by id. On an exception the record path stays unchanged.
	 */
	public final void configureRecordPath(int chatType, String id) {
		try {
			CacheType.SubCache subCache;
			if (chatType == 1) {
				subCache = CacheType.SubCache.groups;
			} else {
				subCache = CacheType.SubCache.users;
			}
			String saveDir = CacheDirectory.getInstance(getContext()).getCacheDir(CacheType.Cache.records, subCache, id);
			recordButton.setSavePath(saveDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the layout has no app pager.
	 */
	public String[] getAppIds() {
		return appPager == null ? null : appPager.getAppIds();
	}

	public void setAppIds(String[] appIds) {
		if (appPager != null) {
			appPager.setAppIds(appIds);
		}
	}

	public void setOnSendMessageListener(OnSendMessageListener listener) {
		sendListener = listener;
	}

}
