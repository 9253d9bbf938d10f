package ch.e2e;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Helpers for the tests that drive windows: modal dialogs run on a thread
 * of their own while the test looks for their components and clicks them.
 */
public final class SwingTestSupport {

	/**
	 * Timeout in milliseconds.
	 */
	private static final long TIMEOUT = 10000;

	private SwingTestSupport() {
	}

	/** Runs a call that blocks in a modal dialog on a thread of its own. */
	public static <T> Future<T> inBackground(Callable<T> call) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		// A modal dialog blocks its caller until it closes, so the call runs on its own thread and
		// the test thread stays free to drive the dialog.
		Thread thread = new Thread(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				// Throwable is caught so that assertion errors raised inside the call also reach
				// the future.
				result.completeExceptionally(t);
			}
		});
		// A daemon thread keeps a dialog left open from holding the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return result;
	}

	/** Runs code on the event dispatch thread and waits for it. */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		// One-element arrays carry the result out, because the lambda can only capture effectively
		// final locals.
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		// invokeAndWait throws an Error when called on the event dispatch thread itself, so this
		// must be called from another thread.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception ex) {
				// Only Exceptions are captured here; an Error thrown by the call reaches the
				// caller wrapped in the InvocationTargetException of invokeAndWait.
				error[0] = ex;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T)result[0];
		return t;
	}

	/** Waits until a condition holds, failing after a timeout. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!condition.getAsBoolean()) {
			// The condition is checked before the deadline, so a condition that holds at the
			// deadline still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// The condition is polled every 20 ms.
			Thread.sleep(20);
		}
	}

	/** Waits for a showing window of the given class and returns it. */
	public static <T extends Window> T showingWindow(Class<T> type) throws InterruptedException {
		Window[] found = new Window[1];
		waitFor("a showing " + type.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					found[0] = window;
					return true;
				}
			}
			return false;
		});
		// let the dialog finish its start-up on the event thread
		try {
			// An empty task run and awaited means every event queued before it, such as the
			// dialog's start-up, has finished.
			SwingUtilities.invokeAndWait(() -> { });
		} catch (java.lang.reflect.InvocationTargetException ex) {
			throw new AssertionError(ex);
		}
		return type.cast(found[0]);
	}

	/** Finds the first component of a class that matches, or null. */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		// The search is depth first and returns the first match in component order. A test that
		// always answers false visits every component; callers use this to gather components.
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container)child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Finds the button with the given text, failing when there is none. */
	public static AbstractButton button(Container root, String text) {
		AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
		if (button == null) {
			throw new AssertionError("no button " + text);
		}
		return button;
	}

	/** Clicks the button with the given text on the event thread. */
	public static void click(Container root, String text) throws Exception {
		AbstractButton button = button(root, text);
		onEdt(() -> {
			button.doClick();
			return null;
		});
	}

	/** Counts the bands of rows that hold dark pixels: the lines of a text. */
	public static int countTextLines(BufferedImage image) {
		int lines = 0;
		boolean inLine = false;
		for (int y = 0; y < image.getHeight(); y++) {
			boolean ink = false;
			for (int x = 0; x < image.getWidth() && !ink; x++) {
				Color color = new Color(image.getRGB(x, y));
				// A pixel whose channel sum is under 300 out of 765 counts as ink, so light
				// anti-aliased edges are ignored.
				ink = color.getRed() + color.getGreen() + color.getBlue() < 300;
			}
			// Adjacent inked rows form one band, so two lines that touch count as one.
			if (ink && !inLine) {
				lines++;
			}
			inLine = ink;
		}
		return lines;
	}
}
