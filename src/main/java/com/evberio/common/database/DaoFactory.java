/*
 * Builds an ORMLite Dao from the custom dao class that an entity names in its @DatabaseTable
 * annotation. createDao checks the connection source and delegates to createDaoInstance.
 * createDaoInstance finds a public constructor that takes the connection source and the table
 * config and calls it reflectively.
 */
package com.evberio.common.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.lang.reflect.Constructor;
import java.sql.SQLException;

/**
 * Dao构建器
 */
@SuppressWarnings("unchecked")
public final class DaoFactory {
	/**
	 * 创建Dao实体
	 */
	public static synchronized <D extends Dao<T, ?>, T> D createDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
		if (connectionSource == null) {
			throw new IllegalArgumentException("connectionSource argument can not be null");
		}
		return createDaoInstance(connectionSource, tableConfig);
	}

	/**
	 * 创建dao对象的实例
	 */
	private static <D extends Dao<T, ?>, T> D createDaoInstance(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
		Constructor<D> declaredConstructor = null;
		Class<D> daoClass = null;
		DatabaseTable tableAnno = tableConfig.getDataClass().getAnnotation(DatabaseTable.class);
		// Entities with no annotation, or whose daoClass is Void or BaseDaoImpl, get null instead
		// of a Dao.
		if (tableAnno != null && tableAnno.daoClass() != Void.class && tableAnno.daoClass() != BaseDaoImpl.class) {
			daoClass = (Class<D>) tableAnno.daoClass();
		} else {
			return null;
		}
		Object args[] = new Object[] { connectionSource, tableConfig };
		Constructor<?>[] constructors = daoClass.getConstructors();
		// The first public constructor chosen is one with exactly two parameters that accept the
		// runtime classes of the connection source and the table config, in that order. For
		// example, (ConnectionSource, DatabaseTableConfig) matches, while (ConnectionSource,
		// Class) does not.
		for (Constructor<?> constructor : constructors) {
			Class<?>[] types = constructor.getParameterTypes();
			if (types.length == args.length) {
				boolean isSuitable = true;
				for (int i = 0; i < types.length; i++) {
					if (!types[i].isAssignableFrom(args[i].getClass())) {
						isSuitable = false;
						break;
					}
				}
				if (isSuitable) {
					declaredConstructor = (Constructor<D>) constructor;
					break;
				}
			}
		}
		// No matching constructor raises SQLException. A constructor that itself throws is wrapped
		// into a SQLException too.
		if (declaredConstructor == null) {
			throw new SQLException("没有找到公有的构成函数" + daoClass.getSimpleName());
		}
		try {
			return declaredConstructor.newInstance(args);
		} catch (Exception e) {
			throw SqlExceptionUtil.create("实例化dao出现异常", e);
		}
	}
}
