/*
 * Stores bean objects and single values in a named PrefsStore, keyed by field or property name.
 * saveObject passes the declared fields of the class and of its direct superclass to saveFields.
 * loadObject builds a fresh instance and fills it through loadFields. Both sides choose a storage
 * type by matching the field's type string, so String, integer, long, floating and boolean fields
 * round-trip and every other type is skipped. Loading must use the same tName as saving, because
 * tName selects the cached store.
 */
package com.evberio.common.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 基于SharedPreferences对象存储批量的Bean字段值工具类
 *
 */
public final class PrefsBeanUtils {
	
	/**
	 * 保存对象
	 * @param <T>
	 * @param context
	 * @param tName 
	 * @param vclass
	 * @param vobj
	 */
	public static<T> void saveObject(Context context,String tName,Class<T> vclass,T vobj) throws IllegalArgumentException,
		IllegalAccessException {
		// A null class, name or object makes the call a no-op; context is not checked here.
		if(vclass==null || tName==null || vobj==null){
			return;
		}
		PrefsStore rm = PrefsStore.InstanceCache.getInstance(tName);
		// 保存父属性
		Field[] ffields = vclass.getSuperclass().getDeclaredFields();
		// Each group has its own try, so a failure in the superclass fields still lets the class's
		// own fields be saved. A failure stops only the rest of its own group.
		try {
			saveFields(context, ffields, rm, vobj);
		} catch (Exception e) {
			LogUtil.debug("保存父类属性出现异常");
		}
		// 保存属性
		Field[] fields = vclass.getDeclaredFields();
		try {
			saveFields(context, fields, rm, vobj);
		} catch (Exception e) {
			LogUtil.debug("保存属性出现异常");
		}
	}
	
	/**
	 * 保存单个属性值
	 * @param context
	 * @param tName 
	 * @param pName
	 * @param value
	 */
	public static void saveValue(Context context,String tName,String pName,Object value) {
		if(context==null || tName==null ||pName==null || value==null){
			return;
		}
		PrefsStore rm = PrefsStore.InstanceCache.getInstance(tName);
		// The runtime type of value picks the store method; any other type, such as Double or
		// Short, is silently not saved.
		if(value instanceof String){
			rm.putString(context, pName, (String)value);
		}else if(value instanceof Float){
			rm.putFloat(context, pName, ((Float)value).floatValue());
		}else if(value instanceof Long){
			rm.putLong(context, pName, ((Long)value).longValue());
		}else if(value instanceof Boolean){
			rm.putBoolean(context, pName, ((Boolean)value).booleanValue());
		}else if(value instanceof Integer){
			rm.putInt(context, pName, ((Integer)value).intValue());
		}
	}
	
	/**
	 * 获取单个属性值
	 * @param context
	 * @param vtName 
	 * @param pName
	 * @param value 默认值
	 * @return
	 */
	public static Object getValue(Context context,String vtName,String pName,Object value) {
		Object result = null;
		// The default value also selects the type to read, so a null default returns null. A
		// default of any type other than the five handled also returns null.
		if(context==null || vtName==null ||pName==null || value==null){
			return result;
		}
		PrefsStore rm = PrefsStore.InstanceCache.getInstance(vtName);
		if(value instanceof String){
			result = rm.getStringWithDefault(context, pName,(String)value);
		}else if(value instanceof Float){
			result = rm.getFloatWithDefault(context, pName,((Float)value).floatValue());
		}else if(value instanceof Long){
			result = rm.getLongWithDefault(context, pName,((Long)value).longValue());
		}else if(value instanceof Boolean){
			result = rm.getBooleanWithDefault(context, pName,((Boolean)value).booleanValue());
		}else if(value instanceof Integer){
			result = rm.getIntWithDefault(context, pName,((Integer)value).intValue());
		}
		return result;
	}

	/**
	 * 保存对象属性值
	 * 
	 * @param fields
	 * @param ctrl
	 * @param obj
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static void saveFields(Context context,Field fields[], PrefsStore ctrl, Object obj)
			throws IllegalArgumentException, IllegalAccessException {
		String fieldName, fieldType;
		for (Field field : fields) {
			fieldName = field.getName();
			// getGenericType().toString() gives "int" for a primitive and "class
			// java.lang.Integer" for a boxed type. A parameterized type such as a List never
			// matches and is skipped.
			fieldType = field.getGenericType().toString();
			// Makes private fields readable. Static and final fields are also saved here, while
			// loadFields skips them.
			field.setAccessible(true);
			if (fieldType.equals("class java.lang.String")) {
				String tmpstr = (String) field.get(obj);
				if (tmpstr != null) {
					ctrl.putString(context, fieldName, tmpstr);
				}
			}else if (fieldType.equals("class java.lang.Integer") || fieldType.equals("int") 
					|| fieldType.equals("class java.lang.Short") || fieldType.equals("short") 
					|| fieldType.equals("class java.lang.Byte") || fieldType.equals("byte")) {
				Object o = field.get(obj);
				// A null boxed value is not written, so it leaves any value stored earlier under
				// that key.
				if (o != null) {
					// Short and byte values are widened to int because the store has no smaller
					// integer type; loadFields casts them back.
					int v = ((Number) o).intValue();
					ctrl.putInt(context, fieldName, v);
				} 
			}else if (fieldType.equals("class java.lang.Long") || fieldType.equals("long")) {
				Long v = (Long) field.get(obj);
				if (v != null) {
					ctrl.putLong(context, fieldName, v.longValue());
				}
			}else if (fieldType.equals("class java.lang.Double") || fieldType.equals("class java.lang.Float") 
					|| fieldType.equals("double") || fieldType.equals("float")) {
				Object o = field.get(obj);
				if (o != null) {
					// Double values are narrowed to float and lose precision: 0.1 is stored as a
					// float and reads back as 0.10000000149011612.
					ctrl.putFloat(context, fieldName, ((Number) o).floatValue());
				}
			}else if (fieldType.equals("class java.lang.Boolean") || fieldType.equals("boolean")) {
				Boolean b = (Boolean) field.get(obj);
				if (b != null) {
					ctrl.putBoolean(context, fieldName, b.booleanValue());
				}
			}
		}
	}

	/**
	 * 获取对象
	 * @param <T>
	 * @param context
	 * @param tName
	 * @param tClass
	 * @param includeSuper 是否获取父Bean
	 * @return
	 */
	public static <T> T loadObject(Context context, String tName, Class<T> tClass,boolean includeSuper) {
		if(context==null || tName==null ||tClass==null){
			return null;
		}
		PrefsStore rm = PrefsStore.InstanceCache.getInstance(tName);
		// 获取属性
		T vobj = null;
		try{
			// Needs an accessible no-argument constructor; any failure here returns null instead
			// of throwing.
			vobj = tClass.newInstance();
		}catch (Exception e) {
			return null;
		}
		if(includeSuper){
			// 获取父属性值
			Field[] ffields = tClass.getSuperclass().getDeclaredFields();
			try {
				loadFields(context,ffields,vobj,rm);
			} catch (Exception e) {
				LogUtil.debug("获取父属性值出现异常");
				return null;
			}
		}
		// 获取属性值
		Field[] fields = tClass.getDeclaredFields();
		try {
			// loadFields catches each field's exception itself, so a bad field is logged, keeps
			// its constructor value and loading continues.
			loadFields(context,fields,vobj,rm);
		} catch (Exception e) {
			LogUtil.debug("获取属性值出现异常");
			return null;
		}
		return vobj;
	}
	
	/**
	 * 获取对象属性值
	 * 
	 * @param <T>
	 * @param fields
	 * @param vobj
	 * @param ctrl
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static <T> void loadFields(Context context,Field[] fields,T vobj,PrefsStore ctrl)
			throws IllegalArgumentException, IllegalAccessException {
		String fieldName = null, fieldType;
		for (Field field : fields) {
			try {
				// Final and static fields are never assigned, so constants and shared state are
				// left untouched.
				if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				fieldName = field.getName();
				fieldType = field.getGenericType().toString();
				field.setAccessible(true);
				if (fieldType.equals("class java.lang.String")) {
					// A missing key yields null, which overwrites any non-null value set by the
					// constructor.
					String v = ctrl.getStringWithDefault(context, fieldName,null);
					field.set(vobj, v);
				}else if (fieldType.equals("class java.lang.Integer") || fieldType.equals("int") 
						|| fieldType.equals("class java.lang.Short") || fieldType.equals("short") 
						|| fieldType.equals("class java.lang.Byte") || fieldType.equals("byte")) {
					// A missing numeric key reads as 0 and replaces the constructor default. The
					// int is then narrowed to the field's width, so a stored 300 loaded into a
					// byte becomes 44.
					int v = ctrl.getIntWithDefault(context, fieldName, 0);
					if (fieldType.equals("class java.lang.Short") || fieldType.equals("short")) {
						field.set(vobj, (short) v);
					} else if (fieldType.equals("class java.lang.Byte") || fieldType.equals("byte")) {
						field.set(vobj, (byte) v);
					} else {
						field.set(vobj, v);
					}
				}else if (fieldType.equals("class java.lang.Long") || fieldType.equals("long")) {
					long v = ctrl.getLongWithDefault(context, fieldName, 0);
					field.set(vobj, v);
				}else if (fieldType.equals("class java.lang.Double") || fieldType.equals("class java.lang.Float") 
						|| fieldType.equals("double") || fieldType.equals("float")) {
					float v = ctrl.getFloatWithDefault(context, fieldName, 0);
					if (fieldType.equals("class java.lang.Double") || fieldType.equals("double")) {
						// The stored float is widened back for double fields, but this does not
						// restore the precision lost when saving.
						field.set(vobj, (double) v);
					} else {
						field.set(vobj, v);
					}
				}else if (fieldType.equals("class java.lang.Boolean") || fieldType.equals("boolean")) {
					// A missing boolean key reads as false.
					Boolean b = ctrl.getBoolean(context, fieldName);
					field.set(vobj, b);
				}
			} catch (Exception ex) {
				LogUtil.error("fieldName=" + fieldName + ","+ ex.getMessage());
			}
		}
	}

}
