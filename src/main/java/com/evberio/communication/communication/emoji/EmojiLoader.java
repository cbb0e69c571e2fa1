/*
 * Waits in the background for EmojiManager to fill its pages, then passes them to the listener on
 * this thread. It gives up without calling the listener after four completed 300 ms waits with no
 * pages.
 */
package com.evberio.communication.communication.emoji;

/**
 * 表情加载线程
 * 
 */

final class EmojiLoader extends Thread {
	final EmojiManager manager;
	private final EmojiManager.OnPagesLoad listener;

	EmojiLoader(EmojiManager emojiManager, EmojiManager.OnPagesLoad listener) {
		manager = emojiManager;
		this.listener = listener;
	}

	@Override
	public final void run() {
		int count = 0;
		do {
			try {
				if (!manager.pages.isEmpty()) {
					listener.onLoad(manager.pages);
					return;
				}
				sleep(300);
				count++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (count < 4);
	}
}
