/*
 * Plain ORMLite DAO for ChatMessageBean with Integer ids. Taking a DatabaseTableConfig lets one
 * entity class be bound to any table name, such as the per-user chat tables.
 */
package com.evberio.communication.common.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.evberio.communication.entity.table.ChatMessageBean;

import java.sql.SQLException;

public class MessageDaoImpl extends BaseDaoImpl<ChatMessageBean, Integer> {

    public MessageDaoImpl(ConnectionSource connectionSource,
                          DatabaseTableConfig<ChatMessageBean> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
