/*
 * Searches contacts by keyword with paged results and keeps a list of recent keywords between
 * visits. The keyword is set by the right button or the key and text listeners. searchContacts,
 * onHeaderRefresh and onFooterRefresh all call searchByKey with the shared keyword, page and
 * pageSize fields. Each one passes its own callback class, which updates contacts and the two
 * lists. Recent keywords are loaded once as a comma-joined preference in onCreate and written back
 * in onDestroy.
 */
package com.evberio.employ.employ.home.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.employ.R;
import com.evberio.employ.biz.NearbySearchApi;
import com.evberio.employ.biz.NearbySearchRepository;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.employ.home.adapter.ContactAdapter;
import com.evberio.employ.employ.home.adapter.ContactRegistrationAdapter;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话联系人-搜索
 */
public class SearchContactActivity  extends SessionActivity implements View.OnClickListener,PullToRefreshView.HeaderRefreshListener,PullToRefreshView.FooterRefreshListener {
	PullToRefreshView refreshView;
	ListView contactListView;
	ListView recentListView;
	TextView recentTitle;
	TextView rightButton;
	ClearEditText searchEdit;

	private PrefsStore preferences;
	private NearbySearchApi contactService;

	List<UserApplyInfo> contacts;
	ContactRegistrationAdapter contactAdapter;
	ContactAdapter recentAdapter;

	String keyword;
	/**
	 * Stored comma-joined, so a keyword containing a comma comes back as two keywords after a
	 * reload.
	 */
	List<String> recentKeywords;
	/** 是否是取消模式 */
	boolean cancelMode;
	/**
	 * 1-based page number, reset to 1 for a fresh search or pull-down and advanced by one for each
	 * footer load.
	 */
	int page;
	private int pageSize;
	/**
	 * Set to 10 here but not read in this class.
	 */
	int maxHistory;

	public SearchContactActivity() {
		super();
		page = 1;
		pageSize = 10;
		cancelMode = true;
		maxHistory = 10;recentKeywords = new ArrayList<String>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_contact_activity);
		preferences = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS");
		String temp = preferences.getString(this, "search_contact");
		// Rebuilds the list from the saved string, e.g. "a,b" gives ["a","b"]; an empty or missing
		// value leaves it empty.
		if (!StringUtils2.isEmpty(temp)) {
			String[] strings = temp.split(",");
			for (int i = 0; i < strings.length; i++) {
				recentKeywords.add(strings[i]);
			}
		}
		this.contactService = new NearbySearchRepository(this);

		contacts = new ArrayList<UserApplyInfo>();
		this.refreshView = (PullToRefreshView) this.findViewById(R.id.contact_refresh_view);
		this.contactListView = (ListView) this.findViewById(R.id.contact_contact_listview);

		this.recentTitle = (TextView) this.findViewById(R.id.contact_recently_text);
		this.recentListView = (ListView) this.findViewById(R.id.contact_recently_listview);

		searchEdit = (ClearEditText) this.findViewById(R.id.contact_action_edit);

		rightButton = (TextView) findViewById(R.id.contact_actionbar_right_btn);
		rightButton.setOnClickListener(this);

		if (cancelMode) {
			rightButton.setText(R.string.employ_dialog_cancel);
		} else {
			rightButton.setText(R.string.search_contact_text);
		}

		contactAdapter = new ContactRegistrationAdapter(this, contacts);
		this.contactListView.setAdapter(this.contactAdapter);

		// Results stay hidden until a search; only the recent list shows at first.
		this.contactListView.setVisibility(View.GONE);
		this.refreshView.setVisibility(View.GONE);
		this.recentTitle.setVisibility(View.VISIBLE);
		this.recentListView.setVisibility(View.VISIBLE);

		// Overrides the visibility just set, so with no saved keywords the recent section is
		// hidden.
		if (recentKeywords.size() > 0) {
			recentTitle.setVisibility(View.VISIBLE);
			recentListView.setVisibility(View.VISIBLE);
		} else {
			recentTitle.setVisibility(View.GONE);
			recentListView.setVisibility(View.GONE);
		}
		//历史搜索
		this.recentAdapter = new ContactAdapter(this, this.recentKeywords);
		this.recentListView.setAdapter(this.recentAdapter);

		this.refreshView.setOnHeaderRefreshListener(this);
		this.refreshView.setOnFooterRefreshListener(this);
		this.recentListView.setOnItemClickListener(new SearchContactItemClickListener(this));
		this.searchEdit.addTextChangedListener(new SearchContactTextWatcher(this));
		this.searchEdit.setOnKeyListener(keyListener);
		this.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		this.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public final void onFooterRefresh() {
		// Asks for the next page with the same keyword; SearchContactLoadMoreCallback handles the
		// reply.
		this.page += 1;
		this.contactService.searchByKey(this.keyword, page, pageSize, new SearchContactLoadMoreCallback(this, this));
	}

	@Override
	public final void onHeaderRefresh() {
		// Pull-down starts over at page 1.
		this.page = 1;
		this.contactService.searchByKey(this.keyword, page, pageSize, new SearchContactRefreshCallback(this, this));
	}

	public final void searchContacts() {
		DialogUtil.showLoading(this, R.string.nearby_loading);
		this.contactService.searchByKey(this.keyword, this.page, this.pageSize, new SearchContactCallback(this, this));
	}

	@Override
	protected void onDestroy() {
		if (contactAdapter != null) {
			contactAdapter.release();
		}
		super.onDestroy();
		// Joins keywords with trailing commas and removes the last one, so ["a","b"] is saved as
		// "a,b". An empty list saves an empty string, which clears the saved value.
		StringBuffer temp= new StringBuffer();
		for (int i = 0; i < recentKeywords.size(); i++) {
			temp.append(recentKeywords.get(i)+",");
		}
		String history = temp.toString();
		if (!StringUtils2.isEmpty(history.toString())) {
			history = history.subSequence(0, history.length() - 1).toString();
		}
		preferences.putString(this, "search_contact", history);
	}

	private View.OnKeyListener keyListener = new SearchContactKeyListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_actionbar_right_btn:
			if (cancelMode) {
				// Hides the soft keyboard through the decor view's window token before closing, so
				// it does not linger over the previous screen.
				View focusView = getWindow().peekDecorView();
				if (focusView != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
				this.finish();
			} else {
				// A blank or all-space entry shows a hint instead of searching; a real keyword
				// restarts at page 1.
				keyword = searchEdit.getText().toString().trim();
				if (StringUtils2.isEmpty(keyword)) {
					ToastUtils.showToast(this, R.string.search_contact_tips);
				} else {
					this.page = 1;
					searchContacts();
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the first back event and ignores auto-repeats; the event still goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
