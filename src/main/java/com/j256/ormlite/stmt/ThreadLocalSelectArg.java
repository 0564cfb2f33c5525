package com.j256.ormlite.stmt;

import com.j256.ormlite.field.SqlType;

import unnamed.ThreadLocalValueWrapper;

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
	private ThreadLocal<ThreadLocalValueWrapper> threadValue = new ThreadLocal<ThreadLocalValueWrapper>();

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
		ThreadLocalValueWrapper wrapper = threadValue.get();
		if (wrapper == null) {
			return null;
		} else {
			return wrapper.value;
		}
	}

	@Override
	public void setValue(Object value) {
		// even if the value is null, we have to set it
		threadValue.set(new ThreadLocalValueWrapper(value));
	}

	/**
	 * A wrapper holding null still counts as set, so an explicit null differs from no value at
	 * all.
	 */
	@Override
	protected boolean isValueSet() {
		return (threadValue.get() != null);
	}
}
