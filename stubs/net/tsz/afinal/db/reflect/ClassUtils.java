/*
 * Replacement for the afinal library's ClassUtils (not served), written from its callers: how a bean
 * class maps to a table. Table name: @Table(name) or the class name with '.' as '_'. Primary key: the
 * field marked @Id, else a field named "_id", else one named "id". Columns: the class's own fields of
 * plain types (String, primitives and their boxes), without static and @Transient ones.
 */
package net.tsz.afinal.db.reflect;

import net.tsz.afinal.db.annotation.sqlite.Id;
import net.tsz.afinal.db.annotation.sqlite.Table;
import net.tsz.afinal.db.annotation.sqlite.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ClassUtils {

	public static String getTableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		if (table != null && table.name().trim().length() > 0) {
			return table.name();
		}
		return clazz.getName().replace('.', '_');
	}

	/** The key field, made accessible. */
	public static Field getPrimaryKeyField(Class<?> clazz) {
		Field key = findPrimaryKeyField(clazz);
		key.setAccessible(true);
		return key;
	}

	private static Field findPrimaryKeyField(Class<?> clazz) {
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
		}
		for (Field field : fields) {
			if ("_id".equals(field.getName())) {
				return field;
			}
		}
		for (Field field : fields) {
			if ("id".equals(field.getName())) {
				return field;
			}
		}
		throw new RuntimeException("the class[" + clazz + "] has no primary key");
	}

	public static String getColumnName(Field field) {
		Id id = field.getAnnotation(Id.class);
		if (id != null && id.column().trim().length() > 0) {
			return id.column();
		}
		return field.getName();
	}

	/** The stored fields besides the primary key. */
	public static List<Field> getPropertyFields(Class<?> clazz) {
		Field key = getPrimaryKeyField(clazz);
		List<Field> list = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (field.equals(key) || Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
					|| field.getAnnotation(Transient.class) != null || !isBaseType(field.getType())) {
				continue;
			}
			field.setAccessible(true);
			list.add(field);
		}
		return list;
	}

	public static boolean isAutoIncrement(Field key) {
		Class<?> type = key.getType();
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}

	private static boolean isBaseType(Class<?> type) {
		return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
				|| type == Short.class || type == Byte.class || type == Float.class || type == Double.class
				|| type == Boolean.class || type == Character.class;
	}
}
