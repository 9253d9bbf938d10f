/*
 * Drives the event, string and file helpers through the library's widgets and checks only what
 * those widgets report. Each test builds its own objects, except the menu test, which registers
 * with the static EventController. That registration stays for the rest of the run, because the
 * controller keeps its listeners in static lists and has no way to remove them.
 */
package ch.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.event.EventController;
import ch.e2e.gui.event.InputFieldListener;
import ch.e2e.swing.InputTextField;
import ch.e2e.swing.Message;
import ch.e2e.swing.MenuItem;
import ch.e2e.swing.MultiLineLabel;
import ch.e2e.swing.document.HexDocument;
import ch.e2e.swing.event.MenuEventObject;
import ch.e2e.swing.filechooser.DirectoryField;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.FileSystem;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The foundation packages (ch.e2e.event, .util, .io, .resource) through the
 * classes of the library that use them.
 */
class FoundationTest {

	@Test
	void listenersAreChainedAndRemovedInAnyOrder() {
		InputTextField field = new InputTextField();
		List<String> calls = new ArrayList<String>();
		// Each listener records its own letter, so the calls list shows both which listeners ran
		// and the order they ran in.
		InputFieldListener a = e -> calls.add("a");
		InputFieldListener b = e -> calls.add("b");
		InputFieldListener c = e -> calls.add("c");
		field.addInputFieldListener(a);
		field.addInputFieldListener(b);
		field.addInputFieldListener(c);
		field.setText("x");
		assertEquals(List.of("a", "b", "c"), calls);

		calls.clear();
		field.removeInputFieldListener(b);
		field.setText("xy");
		// Only the last two entries are compared, which allows for earlier calls during the same
		// change; the next check covers every entry.
		assertEquals(List.of("a", "c"), calls.subList(calls.size() - 2, calls.size()));
		assertTrue(!calls.contains("b"));

		calls.clear();
		// The remaining listeners are removed in an order different from the one they were added
		// in, and afterwards no call may reach any of them.
		field.removeInputFieldListener(a);
		field.removeInputFieldListener(c);
		field.setText("z");
		assertEquals(List.of(), calls);
	}

	/**
	 * A subclass is enough to reach a listener registered for MenuEventObject, because
	 * EventController matches with isInstance.
	 */
	static class OpenEvent extends MenuEventObject {
	}

	@Test
	void menuItemDeliversItsEventThroughTheEventController() {
		List<ActionEvent> received = new ArrayList<ActionEvent>();
		EventController.addActionListener(MenuEventObject.class, received::add);
		OpenEvent event = new OpenEvent();
		MenuItem item = new MenuItem("Open", event);
		item.doClick();
		assertEquals(1, received.size());
		assertSame(event, received.get(0));
		// The event must arrive with the item itself as its source.
		assertSame(item, received.get(0).getSource());
	}

	@Test
	void textsAreSplitPaddedAndFilledIn() throws Exception {
		// The "||" separator joins the two array entries, giving "x||y".
		MultiLineLabel label = new MultiLineLabel("a||b||", "||");
		label.setText(new String[] {"x", "y"});
		assertEquals("x||y", label.getText());
		// Only "disk" has a value in the map, so "${state}" must stay as written.
		Message message = new Message("Disk ${disk} is ${state}", Collections.singletonMap("disk", "C"), null);
		assertEquals("Disk C is ${state}", message.getMessage());
		HexDocument hex = new HexDocument();
		// A newline has character code 10 and is shown as the hex text "0A".
		hex.insertString(0, "\n", null);
		assertEquals("0A", hex.getText(0, hex.getLength()));
	}

	@Test
	void pathsAreResolvedFromTheFileSystemRoot(@TempDir Path temp) throws Exception {
		// createDirectories returns alpha/beta, and getParentFile steps back to alpha.
		File alpha = Files.createDirectories(temp.resolve("alpha/beta")).toFile().getParentFile();
		// The plain file must be skipped by getAllDirectories, which leaves alpha as the only
		// entry.
		Files.createFile(temp.resolve("file.txt"));
		File[] path = new FileSystem().getPathToRoot(alpha);
		assertEquals(File.listRoots()[0], path[0]);
		assertEquals(alpha, path[path.length - 1]);
		assertEquals(List.of(alpha), List.of(new FileSystem().getAllDirectories(temp.toFile())));

		DirectoryField field = new DirectoryField();
		field.setRoot(temp.toFile());
		field.setText(Directory.getDirectory(new File(alpha, "beta")));
		// The text is the path below the root, without a trailing separator.
		assertEquals("alpha" + File.separator + "beta", field.getText());
	}
}
