/*
 * Checks that the database set up for one user id stores recent-message rows, fills an empty title
 * from the saved worker's real name and writes it back. It also checks that switching to another
 * user id opens a separate, empty database.
 */
package com.evberio.employ.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evberio.common.database.DatabaseManager;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.dao.RecentMessageServiceImpl;
import com.evberio.employ.dao.WorkerUserDaoImpl;
import com.evberio.employ.entity.table.WorkerUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDbSetupTest {

	/**
	 * Releasing before and after every test keeps a database opened elsewhere from being reused
	 * here and leaves none open for later tests.
	 */
	@Before
	@After
	public void release() {
		DatabaseManager.release();
	}

	@Test
	public void storesAndReadsRecentMessageInTheUsersOwnDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UserDbSetup.initUserDatabase(context, "1024");
		assertEquals("1024", DatabaseManager.getInstance().getDbName());

		// 对方是appId为3的用户：最近消息标题取真实名
		WorkerUserBean worker = new WorkerUserBean();
		worker.userId = 77;
		worker.appId = "3";
		worker.realName = "王师傅";
		worker.nickName = "nick";
		new WorkerUserDaoImpl().saveUser(worker);

		MessageRecentBean recent = new MessageRecentBean();
		recent.sessionType = MessageRecentBean.FRIEND_MESSAGE;
		recent.sessionId = 77;
		// The title is saved empty, so the name read back must come from the worker record with
		// the same id, 77.
		recent.title = "";
		recent.earlyMsg = "你好";
		recent.updateTime = 1000;
		RecentMessageServiceImpl recentService = new RecentMessageServiceImpl();
		recentService.saveRecent(recent);

		MessageRecentBean read = recentService.getRecentMessage(77, MessageRecentBean.FRIEND_MESSAGE);
		assertEquals("你好", read.earlyMsg);
		assertEquals("王师傅", read.title);
		// 标题已写回数据库
		assertEquals("王师傅", recentService.getRecentSessions().get(0).title);
		// The same session id under the group type has no row, so the lookup returns null.
		assertNull(recentService.getRecentMessage(77, MessageRecentBean.GROUP_MESSAGE));

		// 换用户后打开的是另一个库
		DatabaseManager.release();
		UserDbSetup.initUserDatabase(context, "2048");
		assertEquals(0, recentService.getRecentSessions().size());
	}
}
