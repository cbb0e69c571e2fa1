/*
 * Puts ActionClickableSpan links over regex matches in a Spannable. Each public method picks a
 * pattern (web URL, phone number, email address or literal keyword) and an action. addLinks then
 * does the matching and sets the spans.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 为文本中的网址、电话、邮箱及指定文字加上可点击的链接
 */
public final class LinkSpans {

	/**
	 * Matches either 11 digits beginning with 1 and then 3-9, or a 0 followed by 2-3 digits, an
	 * optional hyphen and 7-8 digits; the lookarounds reject a match inside a longer run of
	 * digits.
	 */
	private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

	/** 链接点击后的动作 */
	public interface LinkAction {
		void perform(String value);
	}

	public static void addWebLinks(Spannable text, Context context) {
		addLinks(text, Patterns.WEB_URL, new WebsiteAction(context));
	}

	public static void addPhoneLinks(Spannable text, Context context) {
		addLinks(text, PHONE, new DialAction(context));
	}

	public static void addEmailLinks(Spannable text, Context context) {
		addLinks(text, Patterns.EMAIL_ADDRESS, new MailAction(context));
	}

	/** 文本中每处keyword都链接到action */
	public static void addTextLink(String keyword, Spannable text, LinkAction action) {
		// An empty keyword would match with zero length at every position, so it is skipped.
		if (keyword == null || keyword.length() == 0) {
			return;
		}
		// quote makes any regex characters in the keyword match literally.
		addLinks(text, Pattern.compile(Pattern.quote(keyword)), action);
	}

	private static void addLinks(Spannable text, Pattern pattern, LinkAction action) {
		// Earlier calls win. A range already covered by any ClickableSpan is left alone, so
		// calling addWebLinks before addPhoneLinks keeps digits inside a URL from becoming phone
		// links.
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			// 已有链接的部分不再重复添加
			if (text.getSpans(m.start(), m.end(), ClickableSpan.class).length == 0) {
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
				text.setSpan(new ActionClickableSpan(action, m.group()), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
