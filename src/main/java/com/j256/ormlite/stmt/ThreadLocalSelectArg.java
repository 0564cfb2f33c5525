package com.j256.ormlite.stmt;

import com.j256.ormlite.field.SqlType;

/**
 * Special holder for objects which are always arguments in select SQL statements.
 * 
 * <p>
 * The value is stored in a thread local variable, so multiple threads can use the same prepared statement but set
 * the values independently.
 * </p>
 */
public class ThreadLocalSelectArg extends BaseArgumentHolder implements ArgumentHolder {

	/**
	 * Each thread sees only its own wrapper; a thread that never called setValue gets null from
	 * get().
	 */
	private ThreadLocal<ValueWrapper> threadValue = new ThreadLocal<ValueWrapper>();

	public ThreadLocalSelectArg() {
		super();
	}

	public ThreadLocalSelectArg(SqlType sqlType, Object value) {
		super(sqlType);
		setValue(value);
	}

	public ThreadLocalSelectArg(Object value) {
		setValue(value);
	}

	public ThreadLocalSelectArg(String columnName, Object value) {
		super(columnName);
		setValue(value);
	}

	@Override
	protected Object getValue() {
		ValueWrapper wrapper = threadValue.get();
		if (wrapper == null) {
			return null;
		} else {
			return wrapper.value;
		}
	}

	@Override
	public void setValue(Object value) {
		// even if the value is null, we have to set it
		threadValue.set(new ValueWrapper(value));
	}

	/**
	 * A wrapper holding null still counts as set, so an explicit null differs from no value at
	 * all.
	 */
	@Override
	protected boolean isValueSet() {
		return (threadValue.get() != null);
	}

	/**
	 * Holds the value for one thread; a held null still counts as set.
	 */
	private static class ValueWrapper {
		Object value;

		public ValueWrapper(Object value) {
			this.value = value;
		}
	}
}
