/*
 * Drives dialogs and windows as a caller would: a blocking modal call runs through inBackground,
 * the test waits until the window shows, clicks buttons or dispatches keys on the event thread,
 * and then collects the call's result with a timeout. `show` wraps this for ModalDialog and always
 * disposes the dialog. Message boxes and question dialogs are found through showingWindow or
 * waitFor in the same way. Floating and dockable frames are laid out and painted on the event
 * thread. One owner frame per test is disposed after each test.
 */
package ch.e2e.swing;

import static ch.e2e.SwingTestSupport.button;
import static ch.e2e.SwingTestSupport.click;
import static ch.e2e.SwingTestSupport.countTextLines;
import static ch.e2e.SwingTestSupport.find;
import static ch.e2e.SwingTestSupport.inBackground;
import static ch.e2e.SwingTestSupport.onEdt;
import static ch.e2e.SwingTestSupport.showingWindow;
import static ch.e2e.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Dialogs and windows (jobs D1 to D6) as a caller uses them; modal dialogs run
 * on a thread of their own while the test clicks their buttons or sends keys.
 */
class DialogsTest {

	/**
	 * JUnit creates a new instance for each test method by default, so each test gets its own
	 * owner, which disposeWindows releases.
	 */
	private final JFrame owner = new JFrame();

	@AfterEach
	void disposeWindows() {
		owner.dispose();
	}

	/**
	 * Unlike Consumer, a driver may throw, so drivers can wait and use the event-thread helpers
	 * directly.
	 */
	interface Driver {
		void drive(ModalDialog dialog) throws Exception;
	}

	private ModalDialog dialog() {
		ModalDialog dialog = new ModalDialog(owner, "Title", "Internal title", "Subtitle", null, ModalDialog.OK_CANCEL);
		dialog.add(new JTextField("the caller's panel"));
		return dialog;
	}

	/** Shows a modal dialog, lets the driver close it and returns its close option. */
	private static int show(ModalDialog dialog, Driver driver) throws Exception {
		// showDialog blocks until the dialog closes, so it runs in the background; its future
		// carries the close option.
		Future<Integer> result = inBackground(dialog::showDialog);
		waitFor("the dialog to show", dialog::isShowing);
		// An empty task on the event thread lets events queued while the dialog opened run before
		// the driver acts.
		onEdt(() -> null);
		driver.drive(dialog);
		try {
			return result.get(5, TimeUnit.SECONDS);
		} finally {
			// Disposes the dialog even when the result times out or the driver fails.
			onEdt(() -> {
				dialog.dispose();
				return null;
			});
		}
	}

	/** Sends a key press to the focused component of a window, as the keyboard does. */
	private static void press(Window window, int key) throws Exception {
		// Keys go to the focus owner, so the press waits until one exists.
		waitFor("the focus", () -> window.getFocusOwner() != null);
		onEdt(() -> {
			Component target = window.getFocusOwner();
			// Only a KEY_PRESSED event is sent, with no typed character; this is enough for
			// bindings that fire on press.
			target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key,
					KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	private static void focus(Component component) throws Exception {
		onEdt(component::requestFocusInWindow);
		waitFor("the focus", component::hasFocus);
	}

	@Test
	void modalDialogClosesByButtonsAndKeysUnlessVetoed() throws Exception {
		assertEquals(ModalDialog.OK, show(dialog(), d -> click(d, "OK")));
		assertEquals(ModalDialog.CANCEL, show(dialog(), d -> click(d, "Cancel")));
		// Enter with default focus closes with OK.
		assertEquals(ModalDialog.OK, show(dialog(), d -> press(d, KeyEvent.VK_ENTER)));

		// the key bindings outlive switching the buttons off and on again
		List<BiConsumer<ModalDialog, Boolean>> switches = List.of(ModalDialog::setOkButtonEnabled,
				ModalDialog::setOkButtonVisible, ModalDialog::setCancelButtonEnabled, ModalDialog::setCancelButtonVisible);
		for (BiConsumer<ModalDialog, Boolean> onOff : switches) {
			ModalDialog escape = dialog();
			onOff.accept(escape, false);
			onOff.accept(escape, true);
			assertEquals(ModalDialog.CANCEL, show(escape, d -> press(d, KeyEvent.VK_ESCAPE)));
			ModalDialog enter = dialog();
			onOff.accept(enter, false);
			onOff.accept(enter, true);
			// Enter while Cancel has focus must close with CANCEL, so the focused button is
			// pressed and the default OK is not.
			assertEquals(ModalDialog.CANCEL, show(enter, d -> {
				focus(button(d, "Cancel"));
				press(d, KeyEvent.VK_ENTER);
			}));
		}

		boolean[] allowed = {false};
		ModalDialog vetoed = dialog();
		// The listener returns the flag, so the first OK click is vetoed and the dialog stays
		// open. The one-element array lets the lambda see the change made afterwards.
		vetoed.addCloseControlListener(event -> allowed[0]);
		assertEquals(ModalDialog.OK, show(vetoed, d -> {
			click(d, "OK");
			assertTrue(d.isShowing());
			allowed[0] = true;
			click(d, "OK");
		}));

		List<ActionEvent> applied = new ArrayList<ActionEvent>();
		JButton apply = new JButton("Apply");
		apply.addActionListener(applied::add);
		ModalDialog extra = dialog();
		extra.appendButton(apply, true);
		// Clicking the appended button runs its listener once and ends the dialog with CANCEL.
		assertEquals(ModalDialog.CANCEL, show(extra, d -> click(d, "Apply")));
		assertEquals(1, applied.size());
	}

	@Test
	void messageBoxesShowTheirTitleAndMessageAndCloseOnOk() throws Exception {
		// Map.of gives no iteration order; each kind is shown and closed on its own, so the order
		// does not matter.
		Map<String, Consumer<MessageBox>> kinds = Map.of("Error", box -> box.error("Disk", "Saving", "The disk is full"),
				"Warning", box -> box.warning("Disk", "Saving", "The disk is full"),
				"Information", box -> box.info("Disk", "Saving", "The disk is full"));
		for (Map.Entry<String, Consumer<MessageBox>> kind : kinds.entrySet()) {
			MessageBox box = new MessageBox(owner);
			// error, warning and info block until the box closes, so they run in the background.
			Future<Object> shown = inBackground(() -> {
				kind.getValue().accept(box);
				return null;
			});
			waitFor("the message box", box::isShowing);
			assertEquals(kind.getKey(), box.getTitle());
			assertTrue(find(box, JLabel.class, label -> "Disk".equals(label.getText())).isShowing());
			for (String text : new String[] {"Saving", "The disk is full"}) {
				assertTrue(find(box, MultiLineLabel.class, label -> text.equals(label.getText())).isShowing());
			}
			click(box, "OK");
			shown.get(5, TimeUnit.SECONDS);
			assertFalse(box.isShowing());
		}

		// a box without an owner takes its hidden owner frame with it when it closes
		MessageBox alone = new MessageBox();
		Future<Object> shown = inBackground(() -> {
			alone.info("Disk", "Saving", "The disk is full");
			return null;
		});
		waitFor("the message box", alone::isShowing);
		click(alone, "OK");
		shown.get(5, TimeUnit.SECONDS);
		// A box built without an owner has a hidden owner frame, and that frame must be disposed
		// with the box.
		assertFalse(alone.getOwner().isDisplayable());
	}

	@Test
	void questionDialogAnswersYesOrNoAndShowsItsMessages() throws Exception {
		QuestionDialog question = new QuestionDialog(owner, ModalDialog.OK_CANCEL);
		question.setType(QuestionDialog.YES_NO);
		// Setting the locale after the type relies on English button labels, which the clicks look
		// up by text.
		question.setLocale(Locale.ENGLISH);
		Future<Boolean> yes = inBackground(() -> question.doQuestion("Delete the file?"));
		click(showingWindow(QuestionDialog.class), "Yes");
		assertTrue(yes.get(5, TimeUnit.SECONDS));

		MessageType info = new MessageType();
		info.type = "info";
		ArrayList<Message> messages = new ArrayList<Message>(List.of(new Message("3 files are open", Map.of(), info)));
		Future<Boolean> no = inBackground(() -> question.doQuestion("Delete them all?", messages));
		showingWindow(QuestionDialog.class);
		// With messages passed in, a non-empty message pane must be showing next to the question.
		assertFalse(find(question, MessageTextPane.class, Component::isShowing).isEmpty());
		click(question, "No");
		assertFalse(no.get(5, TimeUnit.SECONDS));

		question.setType(ModalDialog.OK_CANCEL);
		question.setLocale(Locale.ENGLISH);
		Future<Boolean> cancel = inBackground(() -> question.doQuestion("Delete the file?"));
		showingWindow(QuestionDialog.class);
		// After switching back to OK_CANCEL, the relabelled buttons must be at least their
		// preferred width and lie wholly inside the content pane.
		for (String text : new String[] {"OK", "Cancel"}) { // the relabelled buttons show their whole text
			AbstractButton relabelled = button(question, text);
			Rectangle at = SwingUtilities.convertRectangle(relabelled.getParent(), relabelled.getBounds(), question.getContentPane());
			assertTrue(relabelled.getWidth() >= relabelled.getUI().getPreferredSize(relabelled).width
					&& new Rectangle(question.getContentPane().getSize()).contains(at), text + " at " + at);
		}
		click(question, "Cancel");
		assertFalse(cancel.get(5, TimeUnit.SECONDS));
	}

	@Test
	void awtMessageBoxShowsItsLinesAndClosesOnOk() throws Exception {
		ch.e2e.awt.MessageBox box = new ch.e2e.awt.MessageBox("First line\nSecond line", "Note", owner);
		inBackground(() -> {
			box.centerOnScreen();
			box.setVisible(true);
			return null;
		});
		waitFor("the message box", box::isShowing);
		assertEquals("Note", box.getTitle());
		// The text splits at the newline into two painted lines.
		assertEquals(2, countTextLines(paint(find(box, ch.e2e.awt.MultiLineLabel.class, label -> true))));
		Button ok = find(box, Button.class, button -> "Ok".equals(button.getLabel()));
		onEdt(() -> {
			// AWT buttons have no doClick, so the action event is dispatched directly on the event
			// thread.
			ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "Ok"));
			return null;
		});
		waitFor("the message box to close", () -> !box.isShowing());
		// A box with a real owner must leave that owner alive when it closes.
		assertTrue(owner.isDisplayable());

		// a box without an owner takes its hidden owner frame with it when it closes
		ch.e2e.awt.MessageBox alone = new ch.e2e.awt.MessageBox("Alone", "Note");
		inBackground(() -> {
			alone.setVisible(true);
			return null;
		});
		waitFor("the message box", alone::isShowing);
		Button close = find(alone, Button.class, button -> true);
		onEdt(() -> {
			close.dispatchEvent(new ActionEvent(close, ActionEvent.ACTION_PERFORMED, "Ok"));
			return null;
		});
		assertFalse(alone.getOwner().isDisplayable());
	}

	@Test
	void floatingFrameFloatsWithItsTitleBarOrDocksIntoAContainer() throws Exception {
		List<Integer> events = new ArrayList<Integer>();
		List<Window> activated = new ArrayList<Window>();
		FloatingFrame floating = new FloatingFrame(owner, "Tools", true, false);
		floating.add(new JLabel("tool content"));
		floating.addWindowListener(new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent e) {
				activated.add(e.getWindow());
			}

			@Override
			public void windowIconified(WindowEvent e) {
				events.add(e.getID());
			}

			@Override
			public void windowClosing(WindowEvent e) {
				events.add(e.getID());
			}

			@Override
			public void windowClosed(WindowEvent e) {
				events.add(e.getID());
			}
		});
		onEdt(() -> {
			floating.setLocation(100, 100);
			floating.setVisible(true);
			// The parent is changed after the frame is shown; the window is then found through the
			// root pane's ancestor.
			floating.setParent(new JDialog(owner));
			return null;
		});
		Window window = SwingUtilities.getWindowAncestor(floating.getRootPane());
		waitFor("the floating frame", window::isShowing);
		WindowTitle title = find(window, WindowTitle.class, t -> true);
		// moved to another parent, the frame still reports and shows its activation
		waitFor("the activation", () -> activated.contains(window) && SystemColor.activeCaption.equals(title.getBackground()));
		onEdt(() -> {
			// Pressing the title at (5, 5) and dragging to (25, 15) moves by (20, 10), so the
			// window goes from (100, 100) to (120, 110).
			title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_DRAGGED, 0, 0, 25, 15, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		assertEquals(new Point(120, 110), window.getLocation());
		onEdt(() -> {
			// Minimizing and then closing must send iconified, closing and closed, in that order,
			// and hide the window.
			find(window, MinimizeButton.class, b -> true).doClick();
			find(window, TitleButton.class, b -> !(b instanceof MinimizeButton)).doClick();
			return null;
		});
		assertEquals(List.of(WindowEvent.WINDOW_ICONIFIED, WindowEvent.WINDOW_CLOSING, WindowEvent.WINDOW_CLOSED), events);
		assertFalse(window.isShowing());

		FloatingFrame docked = new FloatingFrame(owner, "Docked", true, true);
		JLabel content = new JLabel("docked content");
		content.setOpaque(true);
		content.setBackground(Color.YELLOW);
		docked.add(content);
		owner.add(docked);
		// Layout and painting run together on the event thread so the image matches the packed
		// sizes.
		BufferedImage image = onEdt(() -> {
			owner.pack();
			return paint(owner.getContentPane());
		});
		assertEquals(owner.getContentPane().getSize(), docked.getSize());
		for (Component part : new Component[] {find(docked, JLabel.class, label -> "Docked".equals(label.getText())), content}) {
			Rectangle at = SwingUtilities.convertRectangle(part.getParent(), part.getBounds(), owner.getContentPane());
			// Each part must have a size and lie within the docked frame. One pixel in from its
			// corner it must show its own colour: the title background for the title label, and
			// yellow for the content.
			assertTrue(at.width > 0 && at.height > 0 && docked.getBounds().contains(at), part + " at " + at);
			Color color = part == content ? Color.YELLOW : find(docked, WindowTitle.class, t -> true).getBackground();
			assertEquals(color.getRGB(), image.getRGB(at.x + 1, at.y + 1), "painted " + part);
		}

		// the docking setter moves the content into the panel and back into the window
		FloatingFrame redocked = new FloatingFrame(owner, "Redocked", true, false);
		JLabel moved = new JLabel("moved content");
		redocked.add(moved);
		// Docking moves the content into the frame's panel, and undocking moves it back under the
		// window's root pane.
		redocked.setDocked(true);
		assertTrue(SwingUtilities.isDescendingFrom(moved, redocked));
		redocked.setDocked(false);
		assertTrue(SwingUtilities.isDescendingFrom(moved, redocked.getRootPane()));
	}

	@Test
	void dockableFrameShowsItsTitleIconAndButtons() throws Exception {
		DockableFrame dockable = new DockableFrame("Dockable", DialogIcons.infoBigIcon, true);
		dockable.add(new JLabel("dockable content"));
		owner.add(dockable);
		owner.add(new DockableFrame("Plain", null, false), BorderLayout.SOUTH);
		onEdt(() -> {
			owner.pack();
			return null;
		});
		for (Component part : new Component[] {find(dockable, JLabel.class, l -> "Dockable".equals(l.getText())),
				find(dockable, JLabel.class, l -> l.getIcon() == DialogIcons.infoBigIcon),
				find(dockable, MinimizeButton.class, b -> true), find(dockable, TitleButton.class, b -> !(b instanceof MinimizeButton)),
				find(dockable, JLabel.class, l -> "dockable content".equals(l.getText()))}) {
			assertTrue(part.isVisible() && part.getWidth() > 0 && part.getHeight() > 0, String.valueOf(part));
		}
		// No button in the content pane may lie outside the first frame, so the frame built with
		// false and no icon shows none.
		assertNull(find(owner.getContentPane(), AbstractButton.class, b -> !SwingUtilities.isDescendingFrom(b, dockable)));

		// minimize hides the content, expand shows it again, close hides the frame
		MinimizeButton minimize = find(dockable, MinimizeButton.class, b -> true);
		JLabel content = find(dockable, JLabel.class, l -> "dockable content".equals(l.getText()));
		// One event-thread task shows the owner and records visibility after each click: minimize
		// hides the content, a second click shows it again, and close hides the frame.
		assertEquals(List.of(false, true, false), onEdt(() -> {
			owner.setVisible(true);
			minimize.doClick();
			boolean minimized = content.isShowing();
			minimize.doClick();
			boolean expanded = content.isShowing();
			find(dockable, TitleButton.class, b -> !(b instanceof MinimizeButton)).doClick();
			return List.of(minimized, expanded, dockable.isShowing());
		}));

		// a new icon replaces the title's icon
		find(dockable, WindowTitle.class, t -> true).setIcon(DialogIcons.questionBigIcon);
		// After setIcon, no label carries the old icon and the title text label has none.
		assertNull(find(dockable, JLabel.class, l -> l.getIcon() == DialogIcons.infoBigIcon));
		assertNull(find(dockable, JLabel.class, l -> "Dockable".equals(l.getText())).getIcon());
	}

	/**
	 * Unlike the other helper, this one fills no background, so unpainted pixels stay black. The
	 * component needs a non-zero size.
	 */
	private static BufferedImage paint(Component component) {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		component.paint(g);
		g.dispose();
		return image;
	}
}
