package unnamed;

/**
 * Holds the value of a ThreadLocalSelectArg for one thread; a held null still counts as set.
 */
public class ThreadLocalValueWrapper {
	public Object value;

	public ThreadLocalValueWrapper(Object value) {
		this.value = value;
	}
}
