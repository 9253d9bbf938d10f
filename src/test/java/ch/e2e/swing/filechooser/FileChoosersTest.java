/*
 * Tests the full chooser dialogs as a caller uses them. The modal call, such as selectFile, runs
 * on the event thread from a background task started by open, while the test thread waits for the
 * window with shown, types into fields and clicks buttons, and then collects the returned value
 * through result within a time limit. The static helpers build the test tree, filters and
 * synthetic mouse clicks, and FileChooserPartsTest imports them too. closeWindows disposes every
 * window after each test, so that no dialog stays open into the next test.
 */
package ch.e2e.swing.filechooser;

import static ch.e2e.SwingTestSupport.button;
import static ch.e2e.SwingTestSupport.click;
import static ch.e2e.SwingTestSupport.find;
import static ch.e2e.SwingTestSupport.inBackground;
import static ch.e2e.SwingTestSupport.onEdt;
import static ch.e2e.SwingTestSupport.showingWindow;
import static ch.e2e.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.MultiLineLabel;
import ch.e2e.swing.QuestionDialog;
import ch.e2e.swing.util.FileChooserFilter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file and directory choosers (jobs F1 to F7) as a caller opens them,
 * driven from a second thread.
 */
class FileChoosersTest {

	@TempDir
	Path temp;

	/** The tree the tests work on: alpha/beta, gamma, a.txt, b.txt, c.xml. */
	static File tree(Path temp) throws Exception {
		// createDirectories also makes alpha, so the root holds the folders alpha and gamma and
		// the three files.
		Files.createDirectories(temp.resolve("alpha/beta"));
		Files.createDirectories(temp.resolve("gamma"));
		for (String name : new String[] {"a.txt", "b.txt", "c.xml"}) {
			Files.createFile(temp.resolve(name));
		}
		return temp.toFile();
	}

	/**
	 * Description and extension are the same string, and acceptFile matches by name suffix; for
	 * example, ".txt" accepts a.txt and b.txt but not c.xml.
	 */
	static FileChooserFilter filter(String extension) {
		return new FileChooserFilter() {
			public String getDescription() {
				return extension;
			}

			public boolean acceptFile(File f) {
				return f.getName().endsWith(extension);
			}

			public String getExtension() {
				return extension;
			}
		};
	}

	/**
	 * The same suffix matching as filter, for the accept method that E2EFileFilter uses.
	 */
	static E2EFileFilter e2eFilter(String extension) {
		return new E2EFileFilter() {
			public boolean accept(File f) {
				return f.getName().endsWith(extension);
			}

			public String getDescription() {
				return extension;
			}

			public String getDefaultExtension() {
				return extension;
			}
		};
	}

	/** Opens a dialog on the event thread, as a caller does, and returns at once. */
	static <T> Future<T> open(Callable<T> call) {
		// The background thread blocks in onEdt until the modal dialog returns, while the test
		// thread goes on to drive the dialog.
		return inBackground(() -> onEdt(call));
	}

	/** Waits for a dialog to show and to finish its start-up. */
	static <T extends Window> T shown(Class<T> type) throws Exception {
		T window = showingWindow(type);
		waitFor("the focus", window::isFocused);
		// An empty round trip through the event thread: events run in order, so whatever the
		// dialog queued during start-up has run by the time this returns.
		onEdt(() -> null);
		return window;
	}

	static <T> T result(Future<T> future) throws Exception {
		// With the ten-second limit, a dialog that never closes fails the test with a
		// TimeoutException instead of hanging it.
		return future.get(10, TimeUnit.SECONDS);
	}

	/** Clicks a button without waiting, for a click that opens a modal dialog. */
	static void press(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static void type(JTextField field, String text) throws Exception {
		onEdt(() -> {
			field.setText(text);
			return null;
		});
	}

	static void mouse(Component c, Point p, int clicks, int modifiers) throws Exception {
		onEdt(() -> {
			// Press, release and click are dispatched in that order, as a real click produces
			// them; clicks set to 2 makes a double-click, and modifiers such as SHIFT_DOWN_MASK
			// are combined with the button mask.
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
						modifiers | InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, clicks, false, MouseEvent.BUTTON1));
			}
			return null;
		});
	}

	/** The names a list shows, folders and files alike. */
	static List<String> names(JList<?> list) throws Exception {
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < list.getModel().getSize(); i++) {
				Object value = list.getModel().getElementAt(i);
				// Entries other than File, such as directory entries, are named by their toString.
				names.add(value instanceof File ? ((File)value).getName() : value.toString());
			}
			return names;
		});
	}

	/** Clicks the entry of a list with the given name. */
	static void clickEntry(JList<?> list, String name, int clicks, int modifiers) throws Exception {
		// A name that is not in the list gives index -1, and no cell bounds are found for it.
		int index = names(list).indexOf(name);
		Rectangle cell = onEdt(() -> list.getCellBounds(index, index));
		// The point is 5 pixels in from the cell's left edge, at its vertical middle.
		mouse(list, new Point(cell.x + 5, cell.y + cell.height / 2), clicks, modifiers);
	}

	static MouseOverButton iconButton(Container root, Icon icon) {
		// The icons are compared with ==, so the icon passed in must be the same shared instance
		// that the button holds.
		return find(root, MouseOverButton.class, b -> b.getIcon() == icon);
	}

	@AfterEach
	void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			return null;
		});
	}

	@Test
	void fileChooserOpensAFileOfTheFilter() throws Exception {
		File dir = tree(temp);
		// The cast to JFrame chooses the constructor overload for a null owner.
		FileChooser chooser = onEdt(() -> new FileChooser((JFrame)null, "Open", "Open a file", "Choose a text file"));
		chooser.setFileFilter(new FileChooserFilter[] {filter(".txt")});

		Future<File> chosen = open(() -> chooser.selectFile(dir));
		shown(FileChooser.class);
		// Under the .txt filter, both folders are still listed and c.xml is hidden.
		assertEquals(List.of("alpha", "gamma", "a.txt", "b.txt"), names(find(chooser, JList.class, l -> true)));
		type(find(chooser, FilenameField.class, f -> true), "b.txt");
		click(chooser, "OK");
		assertEquals(new File(dir, "b.txt"), result(chosen));

		// The same chooser opens a second time; Cancel makes the call return null.
		chosen = open(() -> chooser.selectFile(dir));
		shown(FileChooser.class);
		click(chooser, "Cancel");
		assertNull(result(chosen));
	}

	@Test
	void fileChooserSelectsSeveralFilesButNoFolders() throws Exception {
		File dir = tree(temp);
		FileChooser chooser = onEdt(() -> new FileChooser((JFrame)null, "Open", "Open files", "Choose files"));
		Future<File[]> chosen = open(() -> chooser.selectFiles(dir));
		shown(FileChooser.class);
		JList<?> list = find(chooser, JList.class, l -> true);
		// Traced: gamma is selected, shift-click extends to b.txt, a plain click leaves only
		// a.txt, and ctrl-clicks add alpha and c.xml. The field then shows only the files, joined
		// by |.
		clickEntry(list, "gamma", 1, 0);
		clickEntry(list, "b.txt", 1, InputEvent.SHIFT_DOWN_MASK);
		clickEntry(list, "a.txt", 1, 0);
		clickEntry(list, "alpha", 1, InputEvent.CTRL_DOWN_MASK);
		clickEntry(list, "c.xml", 1, InputEvent.CTRL_DOWN_MASK);
		assertEquals("a.txt|c.xml", find(chooser, FilenameField.class, f -> true).getText());
		click(chooser, "OK");
		assertArrayEquals(new File[] {new File(dir, "a.txt"), new File(dir, "c.xml")}, result(chosen));
	}

	@Test
	void fileChooserLabelsFollowTheLocale() throws Exception {
		FileChooser chooser = onEdt(() -> new FileChooser((JFrame)null, "Open", "Open a file", "Choose a file"));
		// The chooser's own locale is kept so that the finally block can restore it.
		Locale locale = chooser.getLocale();
		try {
			onEdt(() -> {
				chooser.setLocale(Locale.GERMAN);
				return null;
			});
			assertNotNull(find(chooser, JLabel.class, l -> "Dateiname:".equals(l.getText())));
			assertNotNull(find(chooser, JLabel.class, l -> "Dateityp:".equals(l.getText())));
		} finally {
			chooser.setLocale(locale);
		}
	}

	@Test
	void saveFileChooserAsksBeforeOverwritingAndExtendsTheName() throws Exception {
		File dir = tree(temp);
		File a = new File(dir, "a.txt");
		SaveFileChooser chooser = onEdt(() -> new SaveFileChooser((JFrame)null, "Save", "Save a file", "Choose a name"));
		chooser.setFileFilter(new FileChooserFilter[] {filter(".txt")});

		// a.txt already exists, so OK brings up a question built from this text, for example
		// "Overwrite a.txt?".
		Future<File> chosen = open(() -> chooser.saveFile(a, false, file -> "Overwrite " + file.getName() + "?"));
		shown(SaveFileChooser.class);
		// press is used because the question dialog is modal and would block a direct click.
		press(button(chooser, "OK"));
		QuestionDialog question = shown(QuestionDialog.class);
		click(question, "No");
		// After No, the chooser stays open and the question is gone.
		assertTrue(onEdt(() -> chooser.isShowing() && !question.isShowing()));
		press(button(chooser, "OK"));
		click(shown(QuestionDialog.class), "Yes");
		assertEquals(a, result(chosen));

		chosen = open(() -> chooser.saveFile(new File(dir, "new"), false, file -> "?", true));
		shown(SaveFileChooser.class);
		// The typed name has no extension, and with this call form the result gets the filter's
		// .txt, giving report.txt.
		type(find(chooser, FilenameField.class, f -> true), "report");
		click(chooser, "OK");
		assertEquals(new File(dir, "report.txt"), result(chosen));
	}

	@Test
	void directoryChooserConfirmsTheChosenFolderOnADoubleClick() throws Exception {
		File dir = tree(temp);
		DirectoryChooser chooser = onEdt(() -> new DirectoryChooser((JFrame)null, "Folder", "Choose a folder", "Pick one"));
		Future<File> chosen = open(() -> chooser.selectDirectory(new File(dir, "alpha")));
		shown(DirectoryChooser.class);
		// A single click on gamma in the list also selects gamma in the tree, whose row is then
		// double-clicked.
		clickEntry(find(chooser, JList.class, l -> true), "gamma", 1, 0);
		JTree tree = find(chooser, JTree.class, t -> true);
		Rectangle row = onEdt(() -> tree.getPathBounds(tree.getSelectionPath()));
		mouse(tree, new Point(row.x + 5, row.y + row.height / 2), 2, 0);
		assertEquals(new File(dir, "gamma"), result(chosen));
	}

	@Test
	void directoryListChooserReturnsTheFolderPickedOrTyped() throws Exception {
		File dir = tree(temp);
		DirectoryListChooser chooser = onEdt(() -> new DirectoryListChooser((JFrame)null, "Folder", "Choose a folder"));
		Future<File> chosen = open(() -> chooser.selectDirectory(dir, new File(dir, "alpha")));
		shown(DirectoryListChooser.class);
		clickEntry(find(chooser, JList.class, l -> true), "gamma", 1, 0);
		click(chooser, "OK");
		assertEquals(new File(dir, "gamma"), result(chosen));

		// With no start folder, the typed alpha is resolved against the root, dir.
		chosen = open(() -> chooser.selectDirectory(dir, null));
		shown(DirectoryListChooser.class);
		type(find(chooser, DirectoryField.class, f -> true), "alpha");
		click(chooser, "OK");
		assertEquals(new File(dir, "alpha"), result(chosen));
	}

	@Test
	void e2eFileChooserReturnsTheChoiceAndItsViewDescribesExtensions() throws Exception {
		File dir = tree(temp);
		E2EFileChooser chooser = onEdt(() -> new E2EFileChooser((JFrame)null, "Open", "Open a file", "Choose a file"));
		Future<File> chosen = open(() -> chooser.selectFile(dir));
		shown(E2EFileChooser.class);
		JList<?> list = find(chooser, JList.class, l -> true);
		// The list fills after the dialog shows, so the test waits for all five entries of the
		// tree.
		waitFor("the files", () -> list.getModel().getSize() == 5);
		clickEntry(list, "b.txt", 1, 0);
		click(chooser, "OK");
		assertEquals(new File(dir, "b.txt"), result(chosen));

		chosen = open(() -> chooser.selectDirectory(new File(dir, "gamma")));
		shown(E2EFileChooser.class);
		click(chooser, "OK");
		assertEquals(new File(dir, "gamma"), result(chosen));

		E2EFileFilter[] texts = {e2eFilter(".txt"), e2eFilter(".xml")};
		// The first filter given becomes the active filter of the inner JFileChooser, as checked
		// below.
		chooser.setFileFilter(texts, null);
		chosen = open(() -> chooser.selectFile(dir, new File(dir, "a.txt"), false));
		shown(E2EFileChooser.class);
		assertSame(texts[0], find(chooser, JFileChooser.class, c -> true).getFileFilter());
		click(chooser, "OK");
		assertEquals(new File(dir, "a.txt"), result(chosen));

		E2EFileView view = new E2EFileView();
		Icon icon = new ImageIcon();
		// The description is registered under the key XML and is found for c.xml.
		view.registerFileDescription("XML", new FileDescription() {
			public Icon getIcon() {
				return icon;
			}

			public String getDescription() {
				return "XML document";
			}

			public String getTypeDescription() {
				return null;
			}

			public Boolean isTraversable() {
				return null;
			}
		});
		assertSame(icon, view.getIcon(new File(dir, "c.xml")));
		assertEquals("XML document", view.getDescription(new File(dir, "c.xml")));
	}

	@Test
	void newFolderButtonCreatesTheFolderAndTheChooserShowsIt() throws Exception {
		File dir = tree(temp);
		File delta = new File(dir, "delta");
		FileChooser chooser = onEdt(() -> new FileChooser((JFrame)null, "Open", "Open a file", "Choose a file"));
		Future<File> chosen = open(() -> chooser.selectFile(dir));
		shown(FileChooser.class);
		// The new-folder dialog is modal, so the button is pressed without waiting.
		press(iconButton(chooser, FileChooserIcons.folderNewIcon));
		NewDirectoryDialog dialog = shown(NewDirectoryDialog.class);
		type(find(dialog, JTextField.class, f -> true), "delta");
		click(dialog, "OK");
		// The folder is created and selected after OK, so the test waits for both.
		waitFor("the new folder", () -> delta.isDirectory() && delta.equals(chooser.getSelectedDirectory()));
		click(chooser, "Cancel");
		// The call is awaited so that it finishes before the test ends; its value is not checked.
		result(chosen);

		NewDirectoryDialog alone = onEdt(() -> new NewDirectoryDialog((JFrame)null));
		Future<File> named = open(() -> alone.getNewDirectory(dir));
		shown(NewDirectoryDialog.class);
		type(find(alone, JTextField.class, f -> true), "epsilon");
		click(alone, "OK");
		assertEquals(new File(dir, "epsilon"), result(named));
	}

	@Test
	void deleteButtonRemovesOnlyAnEmptyFolder() throws Exception {
		File dir = tree(temp);
		File gamma = new File(dir, "gamma");
		FileChooser chooser = onEdt(() -> new FileChooser((JFrame)null, "Open", "Open a file", "Choose a file"));
		Future<File> chosen = open(() -> chooser.selectFile(dir));
		shown(FileChooser.class);
		MouseOverButton delete = iconButton(chooser, FileChooserIcons.folderDeleteIcon);
		// Delete is disabled while dir, which is not empty, is selected, and enabled once the
		// empty gamma is opened.
		assertFalse(delete.isEnabled());
		clickEntry(find(chooser, JList.class, l -> true), "gamma", 2, 0);
		waitFor("gamma to open", () -> gamma.equals(chooser.getSelectedDirectory()));
		assertTrue(delete.isEnabled());
		press(delete);
		QuestionDialog question = shown(QuestionDialog.class);
		// The question names gamma by its absolute path.
		assertNotNull(find(question, MultiLineLabel.class, l -> l.getText().contains(gamma.getAbsolutePath())));
		click(question, "Yes");
		// After the deletion, the chooser falls back to the parent dir, so delete is disabled
		// again.
		waitFor("gamma to go", () -> !gamma.exists() && dir.equals(chooser.getSelectedDirectory()));
		assertFalse(delete.isEnabled());
		click(chooser, "Cancel");
		result(chosen);
	}
}
