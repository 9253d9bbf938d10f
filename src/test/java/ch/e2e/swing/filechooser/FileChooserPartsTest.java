/*
 * Tests the chooser parts on their own, outside any dialog: the filter combo box, directory combo
 * box, file and directory lists, directory tree, directory field and big button panel. Each test
 * builds the folder tree from FileChoosersTest.tree in a fresh temporary directory, adds listeners
 * that record into a list, drives the part through its setters or through synthetic mouse events,
 * and then checks what was recorded. A part that must be clicked is put in a frame by show, and
 * close disposes that frame after the test.
 */
package ch.e2e.swing.filechooser;

import static ch.e2e.SwingTestSupport.find;
import static ch.e2e.SwingTestSupport.onEdt;
import static ch.e2e.swing.filechooser.FileChoosersTest.clickEntry;
import static ch.e2e.swing.filechooser.FileChoosersTest.filter;
import static ch.e2e.swing.filechooser.FileChoosersTest.iconButton;
import static ch.e2e.swing.filechooser.FileChoosersTest.mouse;
import static ch.e2e.swing.filechooser.FileChoosersTest.names;
import static ch.e2e.swing.filechooser.FileChoosersTest.tree;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.event.FileFilterChangedEvent;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.FileListModel;
import ch.e2e.swing.util.FileChooserFilter;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The embeddable parts of the choosers (job F8) on their own, with their
 * listeners.
 */
class FileChooserPartsTest {

	@TempDir
	Path temp;

	/**
	 * Set only by show; it stays null in tests that never show a part, which close checks for.
	 */
	private JFrame frame;

	/** Shows a part in a frame, so that it can be clicked. */
	private <T extends Component> T show(T part) throws Exception {
		// The frame is built and sized on the event thread, and the part is returned so the caller
		// gets it back with its own type; the 400 by 300 size gives rows real bounds to aim clicks
		// at.
		return onEdt(() -> {
			frame = new JFrame();
			frame.add(part);
			frame.setSize(400, 300);
			frame.setVisible(true);
			return part;
		});
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> {
			if (frame != null) {
				frame.dispose();
			}
			return null;
		});
	}

	@Test
	void fileFilterComboBoxFiltersTheFileListAndTellsEachListener() throws Exception {
		File dir = tree(temp);
		FileChooserFilter xml = filter(".xml");
		FileFilterComboBox filters = new FileFilterComboBox(new FileChooserFilter[] {filter(".txt"), xml});
		FileList files = new FileList();
		files.setSelectedDirectory(dir);
		List<FileChooserFilter> told = new ArrayList<FileChooserFilter>();
		// The file list is itself a listener, so choosing a filter refilters it with no further
		// call.
		filters.addFileFilterListener(files);
		filters.addFileFilterListener((FileFilterChangedEvent e) -> told.add(e.getFileFilter()));
		// Index 1 is the .xml filter; told holding just that filter shows the change reaches each
		// listener once.
		filters.setSelectedIndex(1);
		assertEquals(List.of(xml), told);
		// Folders alpha and gamma stay in the list under the .xml filter, and c.xml is the only
		// file left.
		assertEquals(List.of("alpha", "gamma", "c.xml"), names(find(files, JList.class, l -> true)));
		filters.setSelectedIndex(-1);
		assertNull(filters.getSelectedItem());
	}

	@Test
	void directoryComboBoxReportsTheFolderChosenInIt() throws Exception {
		File dir = tree(temp);
		DirectoryComboBox combo = new DirectoryComboBox();
		// A nested folder is selected first, so that choosing the tree root afterwards is a real
		// change; the listener is added after it, so only the root is recorded.
		combo.setSelectedDirectory(new File(dir, "alpha/beta"));
		List<File> told = new ArrayList<File>();
		combo.addDirectorySelectedListener(e -> told.add(e.getDirectory().getDir()));
		combo.setSelectedItem(Directory.getDirectory(dir));
		assertEquals(List.of(dir), told);
	}

	@Test
	void fileListModelShowsNothingWithoutADirectory() throws Exception {
		File dir = tree(temp);
		FileListModel model = new FileListModel();
		model.setSelectedDirectory(null);
		model.setSelectedDirectory(Directory.getDirectory(dir));
		// With the test tree selected, the model counts 2 entries; clearing the directory must
		// bring this to 0.
		assertEquals(2, model.getSize());
		model.setSelectedDirectory(null);
		assertEquals(0, model.getSize());
	}

	@Test
	void directoryComboBoxSelectionCanBeCleared() throws Exception {
		File dir = tree(temp);
		DirectoryComboBox combo = new DirectoryComboBox();
		// The item count before any selection; after a nested folder is selected and the selection
		// is cleared, it must be the same again.
		int roots = combo.getItemCount();
		combo.setSelectedIndex(-1);
		combo.setSelectedDirectory(new File(dir, "alpha/beta"));
		combo.setSelectedIndex(-1);
		assertNull(combo.getSelectedDirectory());
		assertEquals(roots, combo.getItemCount());
	}

	@Test
	void directoryFindsThePathFromItselfButNotFromAnotherRoot() throws Exception {
		File dir = tree(temp);
		// alpha belongs to a Directory made root at dir, so the global root finds no path to it.
		assertNull(Directory.getRoot().getPath(Directory.getAsRoot(dir).getSubdir(new File(dir, "alpha"))));
		assertEquals(0, Directory.getDirectory(dir).getPath(dir).length);
	}

	@Test
	void directoryListFiresItsActionOnADoubleClick() throws Exception {
		File dir = tree(temp);
		DirectoryList list = show(new DirectoryList());
		List<ActionEvent> told = new ArrayList<ActionEvent>();
		list.addActionListener(told::add);
		onEdt(() -> {
			list.setParentDirectory(dir);
			return null;
		});
		// Two clicks with no modifiers, which the list treats as a double-click.
		clickEntry(find(list, JList.class, l -> true), "gamma", 2, 0);
		assertEquals(1, told.size());
		assertEquals(new File(dir, "gamma"), ((Directory)list.getSelectedValue()).getDir());
	}

	@Test
	void listsFindAFolderAgainAfterItsParentChangedOnDisk() throws Exception {
		// createDirectories returns the path of docs/archive, so its parent is docs.
		File docs = Files.createDirectories(temp.resolve("docs/archive")).toFile().getParentFile();
		File archive = new File(docs, "archive");
		FileList files = new FileList();
		files.setSelectedDirectory(docs);
		DirectoryList directories = new DirectoryList();
		directories.setParentDirectory(docs);
		// A sibling folder is created and removed, and then temp's time stamp is pushed 2000 ms
		// ahead, so that the parent of docs has visibly changed on disk.
		Files.delete(Files.createDirectory(temp.resolve("beside")));
		temp.toFile().setLastModified(temp.toFile().lastModified() + 2000);
		// Both selections come after the change; they must still resolve archive to the same
		// Directory that a fresh lookup returns.
		files.setSelectedFiles(new File[] {archive});
		directories.setSelectedDirectory(archive);
		assertEquals(List.of(Directory.getDirectory(archive)), List.of(files.getSelectedValues()));
		assertEquals(archive, ((Directory)directories.getSelectedValue()).getDir());
	}

	@Test
	void directoryTreeFiresEachActionListenerOnADoubleClick() throws Exception {
		File dir = tree(temp);
		DirectoryTree tree = show(new DirectoryTree());
		List<String> told = new ArrayList<String>();
		tree.addActionListener(e -> told.add("first"));
		tree.addActionListener(e -> told.add("second"));
		JTree view = find(tree, JTree.class, t -> true);
		// The selection and the bounds of its row are read in one event-thread call, so the
		// selection path exists when it is read.
		Rectangle row = onEdt(() -> {
			tree.setSelectedDirectory(dir);
			return view.getPathBounds(view.getSelectionPath());
		});
		mouse(view, new Point(row.x + 5, row.y + row.height / 2), 2, 0);
		assertEquals(List.of("first", "second"), told);
	}

	@Test
	void directoryFieldResolvesItsTextAgainstItsRootOrTheWorkingDirectory() throws Exception {
		File dir = tree(temp);
		DirectoryField field = new DirectoryField();
		// With a root set, the field shows a folder relative to it, as the text alpha shows.
		field.setRoot(dir);
		field.setSelectedDirectory(Directory.getDirectory(new File(dir, "alpha")));
		List<File> told = new ArrayList<File>();
		field.addDirectorySelectedListener(e -> told.add(e.getDirectory().getDir()));
		field.postActionEvent();
		assertEquals("alpha", field.getText());
		assertEquals(List.of(new File(dir, "alpha")), told);

		// A field without a root resolves its text against the working directory through
		// getAbsoluteFile; the folder need not exist.
		DirectoryField free = new DirectoryField();
		free.setText("alpha");
		assertEquals(new File("alpha").getAbsoluteFile(), free.getSelectedDirectory().getDir());
		free.addDirectorySelectedListener(e -> told.add(e.getDirectory().getDir()));
		free.postActionEvent();
		assertEquals(new File("alpha").getAbsoluteFile(), told.get(1));
	}

	@Test
	void homeButtonShowsThatTheHomeFolderIsSelected() throws Exception {
		BigDirectoryButtonPanel buttons = new BigDirectoryButtonPanel();
		// The home button is found by the identity of its icon.
		MouseOverButton home = iconButton(buttons, FileChooserIcons.folderHomeBigIcon);
		// temp is not the home folder, so the button must not look pressed.
		buttons.setSelectedDirectory(Directory.getDirectory(temp.toFile()));
		assertFalse(home.isPressed());
		List<File> told = new ArrayList<File>();
		buttons.addDirectorySelectedListener(e -> told.add(e.getDirectory().getDir()));
		home.doClick();
		assertEquals(List.of(FileChooserConstants.USER_HOME), told);
		assertTrue(home.isPressed());
	}
}
