package ch.e2e.event;

import java.util.EventListener;

/**
 * Base of the event multicasters: chains two listeners <code>a</code> and
 * <code>b</code>, in the manner of <code>java.awt.AWTEventMulticaster</code>.
 * A subclass implements its listener interface by passing each call to
 * <code>a</code> and <code>b</code>.
 */
public class EventMulticaster implements EventListener {

	protected EventListener a;
	protected EventListener b;

	/**
	 * Chains two listeners.
	 * @param a the first listener, may be null.
	 * @param b the second listener, may be null.
	 * @param multicasterClass the class of the multicaster that joins them.
	 * @return the joined listener, or the other one if one of them is null.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b, Class multicasterClass) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return create(multicasterClass, a, b);
	}

	/**
	 * Removes a listener from a chain.
	 * @param l the chain.
	 * @param old the listener to remove.
	 * @return the chain without <code>old</code>, null when no listener is left.
	 */
	protected static EventListener removeInternal(EventListener l, EventListener old) {
		if (l == old || l == null) {
			return null;
		}
		if (l instanceof EventMulticaster) {
			EventMulticaster m = (EventMulticaster)l;
			EventListener a2 = removeInternal(m.a, old);
			EventListener b2 = removeInternal(m.b, old);
			if (a2 == m.a && b2 == m.b) {
				return m;
			}
			return addInternal(a2, b2, m.getClass());
		}
		return l;
	}

	private static EventListener create(Class multicasterClass, EventListener a, EventListener b) {
		try {
			EventMulticaster multicaster = (EventMulticaster)multicasterClass.getDeclaredConstructor().newInstance();
			multicaster.a = a;
			multicaster.b = b;
			return multicaster;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("cannot create " + multicasterClass, ex);
		}
	}
}
