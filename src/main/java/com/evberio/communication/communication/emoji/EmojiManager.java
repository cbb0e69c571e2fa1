/*
 * Loads the emoji list once into a table that maps codes to drawable names, and into fixed-size
 * picker pages. It then uses that table to turn bracketed codes in text into image spans, to
 * detect codes, and to delete a whole code at the cursor. loadEmojis has to run before the other
 * methods find anything, since the table and pages start empty. asyncLoad waits in the background
 * for those pages. The table is static, while the item list and pages belong to the single
 * instance.
 */
package com.evberio.communication.communication.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.evberio.common.utils.FileUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理
 * 
 */

public final class EmojiManager {
	public static interface OnPagesLoad {
		void onLoad(List<List<EmojiItem>> pages);
	}

	private static EmojiManager instance;

	public static EmojiManager getInstance() {
		if (instance == null)
			instance = new EmojiManager();
		return instance;
	}

	// 每页个数
	private final int pageSize = 20;

	/**
	 * 表情正则
	 */
	Pattern pattern = Pattern.compile("\\[[^\\]]+\\]");
	/**
	 * 表情名
	 */
	private static HashMap<String, String> emojiNames = new HashMap<String, String>();
	private List<EmojiItem> emojis = new ArrayList<EmojiItem>();
	List<List<EmojiItem>> pages = new ArrayList<List<EmojiItem>>();

	private EmojiManager() {
	}

	public final void asyncLoad(EmojiManager.OnPagesLoad onPagesLoad) {
		new EmojiLoader(this, onPagesLoad).start();
	}

	/**
	 * 根据表情字符串添加表情
	 * 
	 * @param editText
	 */
	public final void applyEmojis(EditText editText) {
		try {
			// The text is rebuilt from a plain string, so spans already in the field are replaced
			// by spans recreated from the codes.
			SpannableString spanText = new SpannableString(editText.getText()
					.toString());
			applySpans(editText.getContext(), spanText, editText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final SpannableString toSpannable(Context context, String content) {
		SpannableString ss = new SpannableString(content);
		try {
			applySpans(context, ss, null);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return ss;
	}

	/**
	 * 根据表情字符串添加表情
	 * 
	 * @param context
	 * @param spanText
	 * @param editText
	 */
	private void applySpans(Context context, SpannableString spanText,
			EditText editText) {
		if (null == spanText)
			return;
		int seletion = 0;
		if (null != editText)
			seletion = editText.getSelectionStart();
		Matcher matcher = pattern.matcher(spanText);
		while (matcher.find()) {
			String matchStr = matcher.group();// 当前匹配结果
			int start = matcher.start();
			if (start < 0)
				continue;
			// A match can hold extra [ characters: "[a[smile]" matches as a whole, so only the
			// part from the last [ is kept, giving "[smile]" with start moved forward by 2.
			int pos = matchStr.lastIndexOf("[");
			if (0 < pos) {
				matchStr=matchStr.substring(pos);
				start+=pos;//重新调整开始位置
			}
			String iconName = emojiNames.get(matchStr);
			// Unknown codes, and names without a drawable resource (id 0), stay as plain text.
			if (TextUtils.isEmpty(iconName))
				continue;
			int end = start + matchStr.length();
			float iconSize = context.getResources().getDimension(
					R.dimen.commu_chat_face_size);// 表情尺寸
			int iconId = context.getResources().getIdentifier(iconName,
					"drawable", context.getPackageName());
			if (0 == iconId)
				continue;
			Drawable drawable = context.getResources().getDrawable(iconId);
			// 表情大小
			drawable.setBounds(0, 0, (int) iconSize, (int) iconSize);
			spanText.setSpan(new ImageSpan(drawable), start, end,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			// A cursor inside a code or at its end moves to the code's end: cursor 3 in "[smile]"
			// at 0..7 becomes 7.
			if (null != editText && seletion > start && seletion <= end)
				// 调整位置
				seletion = end;
		}
		// 设置表情
		if (null != editText) {
			editText.setText(spanText);
			editText.setSelection(seletion);
		}
	}

	public static void deleteEmoji(EditText editText) {
		if (editText == null)
			return;
		int startValue = editText.getSelectionStart();
		String content = editText.getText().toString();
		// Acts as a backspace. If the character before the cursor is ] and the text from the
		// nearest earlier [ up to the cursor is a known code, the whole code is removed; otherwise
		// one character is. With "hi[smile]" and the cursor at 9, characters 2..9 go. At cursor 0
		// nothing happens.
		if (startValue > 0) {
			if ("]".equals(content.substring(startValue - 1, startValue))) {
				int st = content.lastIndexOf("[", startValue - 1);
				if (st >= 0) {
					String key = editText.getText().subSequence(st, startValue)
							.toString();
					if (emojiNames.get(key) != null) {
						editText.getText().delete(st, startValue);
						return;
					}
				}
			}
			editText.getText().delete(startValue - 1, startValue);
		}
	}

	/**
	 * 包含表情特殊字符
	 * 
	 * @param contentMessage
	 **/
	public final boolean containsEmoji(String contentMessage) {
		if (StringUtils2.isEmpty(contentMessage))
			return false;
		Matcher matcher = pattern.matcher(contentMessage);
		while (matcher.find()) {
			// 当前匹配结果
			String matchStr = matcher.group();
			// Uses the same last-[ trimming as applySpans and returns true at the first known
			// code.
			int start = matchStr.lastIndexOf("[");
			if (start >= 0)
				matchStr = matchStr.substring(start);
			if (emojiNames.keySet().contains(matchStr))
				return true;// 如果code存在

		}
		return false;
	}

	/**
	 * 加载表情
	 * 
	 * @param context
	 */
	public final void loadEmojis(Context context) {
		// A non-empty static table marks the list as already loaded, so later calls do nothing.
		if (!emojiNames.isEmpty())
			return;
		List<String> emojiData = FileUtil.readEmojiList(context);
		if (null == emojiData)
			return;
		for (int i = 0; i < emojiData.size(); i++) {
			EmojiItem item = new EmojiItem();
			// Lines that don't split into exactly two comma-separated parts are skipped; the
			// drawable name is the first part with its extension removed.
			String[] data = emojiData.get(i).split(",");
			// 格式xxxx.png ,[xxxx]
			if (data.length == 2) {
				int strPosition = data[0].lastIndexOf(".");
				String iconName = data[0].substring(0, strPosition);
				int iconId = context.getResources().getIdentifier(iconName,
						"drawable", context.getPackageName());
				item.setIconId(iconId);
				item.setIconName(iconName);
				item.setCode(data[1]);
				emojiNames.put(data[1], iconName);
				emojis.add(item);
			}
		}
		// 表情分页
		int pageCount = (int) Math.ceil(emojis.size() / (double) pageSize);
		for (int i = 0; i < pageCount; i++) {
			int fromIndex = i * pageSize;
			int toIndex = (i + 1) * pageSize;
			List<EmojiItem> subList = new ArrayList<EmojiItem>();
			if (fromIndex < emojis.size())
				subList.addAll(emojis.subList(fromIndex,
						toIndex < emojis.size() ? toIndex : emojis.size()));
			// The last page is padded with id -1 cells up to pageSize: with 45 emojis, page 3
			// holds 5 real cells and 15 padding cells.
			if ((fromIndex + subList.size()) < toIndex) {
				// 如果表情填不满当前页
				for (int i2 = (fromIndex + subList.size()); i2 < toIndex; i2++) {
					EmojiItem itemToAdd = new EmojiItem();
					itemToAdd.setIconId(-1);
					subList.add(itemToAdd);
				}
			}
			// Every page ends with a delete cell, so each page has 21 items.
			EmojiItem itemToAdd = new EmojiItem();
			itemToAdd.setIconId(R.drawable.commu_face_del);
			itemToAdd.setCode("删除");
			itemToAdd.setIconName("face_del_ico_default");
			subList.add(itemToAdd);
			pages.add(subList);
		}
	}
}
