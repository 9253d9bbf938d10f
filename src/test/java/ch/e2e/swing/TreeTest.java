/*
 * Builds a small caller-side tree model and checks the Tree component against it. The checks cover
 * rendering per node type from a resource bundle or from model overrides, bundle lookup through a
 * caller's class loader, and selection, execute and popup actions. They also cover expansion kept
 * across refresh, editing, renderer choice by node class, check-box cells and the edit icon of
 * AbstractTreeCellRenderer. Model records each callback in its calls list, so the order in which
 * the tree invokes them can be asserted. The static show and mouse helpers are also used by the
 * message pane and status bar checks.
 */
package ch.e2e.swing;

import static ch.e2e.SwingTestSupport.find;
import static ch.e2e.SwingTestSupport.onEdt;
import static ch.e2e.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.swing.model.AbstractTreeModel;
import ch.e2e.swing.renderer.AbstractTreeCellRenderer;
import ch.e2e.swing.renderer.CheckBoxTreeCellComponent;
import ch.e2e.swing.renderer.TreeCellRendererDelegator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's typed tree: jobs T1 to T3.
 */
class TreeTest {

	/**
	 * Type codes returned by getType and mapped by the model. FILE also decides isLeaf.
	 */
	static final int FOLDER = 1;
	static final int FILE = 2;
	/**
	 * A blank image, compared by identity to tell the model's icon from bundle icons.
	 */
	static final Icon FILE_ICON = new ImageIcon(new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB));

	/**
	 * The name stays mutable so editing can rename a node. The children list stays open so a check
	 * can add a child before refresh.
	 */
	static class Node implements TreeObject<Node> {
		String name;
		final int type;
		final List<Node> children = new ArrayList<Node>();

		Node(String name, int type, Node... children) {
			this.name = name;
			this.type = type;
			this.children.addAll(Arrays.asList(children));
		}

		public Node getChild(int index) {
			return children.get(index);
		}

		public int getChildCount() {
			return children.size();
		}

		/**
		 * Node does not override equals, so indexOf finds a child by identity.
		 */
		public int getIndexOfChild(Node child) {
			return children.indexOf(child);
		}

		/**
		 * Leafness follows the type, not the child count, so a folder without children is still no
		 * leaf.
		 */
		public boolean isLeaf() {
			return type == FILE;
		}

		public int getType() {
			return type;
		}

		public String toString() {
			return name;
		}
	}

	static class Leaf extends Node {
		Leaf(String name) {
			super(name, FILE);
		}
	}

	/** A caller's model: root with the folder docs (a.txt) and the file b.txt. */
	static class Model extends AbstractTreeModel {
		/**
		 * With root visible and docs collapsed, the rows are root, docs and b.txt. With docs
		 * expanded, a.txt comes between docs and b.txt.
		 */
		final Node root = new Node("root", FOLDER, new Node("docs", FOLDER, new Leaf("a.txt")), new Leaf("b.txt"));
		final List<String> calls = new ArrayList<String>();
		final JPopupMenu popup = new JPopupMenu();

		Model() {
		}

		Model(String bundle) {
			super(bundle);
		}

		Model(String bundle, ClassLoader loader) {
			super(bundle, loader);
		}

		public Object getRoot() {
			return root;
		}

		/**
		 * Commits from the editor rename the node and are recorded.
		 */
		public void valueForPathChanged(TreePath path, Object value) {
			((Node)path.getLastPathComponent()).name = (String)value;
			calls.add("edited " + value);
		}

		/**
		 * Unknown types give null.
		 */
		public String getTypeString(int type) {
			return type == FOLDER ? "folder" : type == FILE ? "file" : null;
		}

		/**
		 * Only files get the model's icon. For folders the null lets the bundle or the default
		 * decide.
		 */
		public Icon getTypeIcon(int type, boolean leaf, boolean expanded, boolean selected) {
			return type == FILE ? FILE_ICON : null;
		}

		public boolean isEditable(Object node) {
			return node != null;
		}

		/**
		 * The recorded source class lets checks see that the tree itself fired the action.
		 */
		public ActionListener getSelectionAction(TreeSelectionEvent event) {
			return e -> calls.add("selected " + event.getPath().getLastPathComponent() + " on " + e.getSource().getClass().getSimpleName());
		}

		public ActionListener getExecuteAction(TreePath[] elements) {
			// Only the first selected path is recorded.
			return e -> calls.add("executed " + elements[0].getLastPathComponent());
		}

		public JPopupMenu getPopupMenu(TreePath[] elements) {
			// The same popup is returned every time, so a check can read its visibility.
			return popup;
		}
	}

	/** Text, colour, icon and font style of a node as the tree's renderer shows it. */
	private static String cell(Tree tree, Node node, boolean expanded) {
		JLabel label = (JLabel)render(tree, node, expanded);
		Color c = label.getForeground();
		// The bundle icon's description is cut to the part after the last slash. The model icon is
		// named by identity.
		String icon = label.getIcon() == FILE_ICON ? "model-icon" : ((ImageIcon)label.getIcon()).getDescription().replaceAll(".*/", "");
		String[] styles = {"plain", "bold", "italic"};
		// Font.PLAIN, BOLD and ITALIC are 0, 1 and 2, which index this array.
		return node + " " + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + " " + icon + " " + styles[label.getFont().getStyle()];
	}

	private static Component render(Tree tree, Node node, boolean expanded) {
		// The node is rendered as row 0, unselected and without focus, with its leaf flag taken
		// from the node.
		return tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, expanded, node.isLeaf(), 0, false);
	}

	static JFrame show(Component component) throws Exception {
		JFrame frame = onEdt(() -> {
			JFrame f = new JFrame();
			f.add(new JScrollPane(component));
			f.setSize(300, 300);
			f.setVisible(true);
			return f;
		});
		// Showing is asynchronous, so the helper waits for it. It then runs an empty task through
		// onEdt so events queued while showing run before the caller goes on.
		waitFor("the frame", frame::isShowing);
		onEdt(() -> null);
		return frame;
	}

	static void mouse(Component c, int id, Rectangle at, int clicks, int button) {
		// The point is 3 px inside the right edge, at mid-height, so it lands on the row's
		// content. dispatchEvent runs listeners at once, so callers invoke this inside onEdt.
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, at.x + at.width - 3, at.y + at.height / 2,
				clicks, false, button));
	}

	@Test
	void eachTypeIsRenderedWithTheColourIconAndFontOfTheCallersBundle() throws Exception {
		onEdt(() -> {
			Model model = new Model("ch.e2e.swing.testtree");
			Tree tree = new Tree(model);
			Node docs = model.root.getChild(0);
			// The bundle gives folders a red closed and a green open colour, with icons and bold
			// font, and gives files blue and italic.
			assertEquals("docs 200,0,0 folder.gif bold", cell(tree, docs, false));
			assertEquals("docs 0,160,0 folder_open.gif bold", cell(tree, docs, true));
			assertEquals("a.txt 0,0,200 file_text.gif italic", cell(tree, docs.getChild(0), false));

			Model plain = new Model();
			// Without a bundle, the model's icon, black and a plain font are used.
			assertEquals("b.txt 0,0,0 model-icon plain", cell(new Tree(plain), plain.root.getChild(1), false));
			Model fonts = new Model() {
				public Font getFont(Object value, Font font) {
					return font.deriveFont(Font.ITALIC);
				}
			};
			assertEquals("b.txt 0,0,0 model-icon italic", cell(new Tree(fonts), fonts.root.getChild(1), false));
			Model colours = new Model() {
				public Color getTypeColor(int type, boolean leaf, boolean expanded, boolean selected) {
					return type == FILE ? new Color(0, 128, 128) : null;
				}
			};
			Tree coloured = new Tree(colours);
			assertEquals("b.txt 0,128,128 model-icon plain", cell(coloured, colours.root.getChild(1), false));
			// The model's colour also holds for a selected cell.
			Component selected = coloured.getCellRenderer().getTreeCellRendererComponent(coloured, colours.root.getChild(1), true, false, true, 0, false);
			assertEquals(new Color(0, 128, 128), selected.getForeground(), "the model's colour when selected");
			return null;
		});
	}

	@Test
	void aBundleOfTheCallersClassLoaderGivesItsIconsAndDisabledIcons(@TempDir Path dir) throws Exception {
		// Both icon files are copies of one image. Only their names, read from the descriptions,
		// are checked.
		Files.writeString(dir.resolve("callertree.properties"), "folder.icon=closed.gif\nfolder_closed_disabled_icon=disabled.gif\n");
		for (String icon : List.of("closed.gif", "disabled.gif")) {
			Files.copy(TreeTest.class.getResourceAsStream("filechooser/folder.gif"), dir.resolve(icon));
		}
		// try-with-resources closes the loader after use.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL()})) {
			onEdt(() -> {
				Model model = new Model("callertree", loader);
				JLabel label = (JLabel)render(new Tree(model), model.root.getChild(0), false);
				String icons = ((ImageIcon)label.getIcon()).getDescription() + " " + ((ImageIcon)label.getDisabledIcon()).getDescription();
				assertEquals("closed.gif disabled.gif", icons.replaceAll("[^ ]*/", ""));
				return null;
			});
		}
	}

	@Test
	void selectionExecutePopupExpandRefreshAndEditingWork() throws Exception {
		Model model = new Model();
		model.popup.add("Open");
		Tree tree = onEdt(() -> new Tree(model));
		JFrame frame = show(tree);
		try {
			onEdt(() -> {
				// The selection fires first. A double-click release on docs executes it. A right
				// release on b.txt selects that row and shows the model's popup.
				tree.setSelectionRow(1);
				mouse(tree, MouseEvent.MOUSE_RELEASED, tree.getRowBounds(1), 2, MouseEvent.BUTTON1);
				mouse(tree, MouseEvent.MOUSE_RELEASED, tree.getRowBounds(2), 1, MouseEvent.BUTTON3);
				assertEquals(List.of("selected docs on Tree", "executed docs", "selected b.txt on Tree"), model.calls);
				assertTrue(model.popup.isVisible());
				model.popup.setVisible(false);

				Node docs = model.root.getChild(0);
				TreePath docsPath = new TreePath(new Object[] {model.root, docs});
				tree.expandPath(docsPath);
				// The child is added behind the model's back. refresh must keep docs expanded and
				// show all five rows: root, docs, a.txt, c.txt, b.txt.
				docs.children.add(new Leaf("c.txt"));
				tree.refresh();
				assertTrue(tree.isExpanded(docsPath));
				assertEquals(5, tree.getRowCount());
				// Collapsing from the root leaves only the root row.
				tree.collapseAll(new TreePath(model.root));
				assertEquals(1, tree.getRowCount());
				tree.expandAll();
				assertEquals(5, tree.getRowCount());

				model.calls.clear();
				tree.setEditable(true);
				// The editor is registered for the Node class and also serves the Leaf subclass.
				tree.setEditor(Node.class, new DefaultCellEditor(new JTextField()));
				TreePath file = docsPath.pathByAddingChild(docs.getChild(0));
				tree.setSelectionPath(file);
				tree.startEditingAtPath(file);
				JTextField field = find(tree, JTextField.class, f -> true);
				field.setText("renamed.txt");
				// Posting the action commits the edit. The model then receives the new text after
				// the selection event from setSelectionPath.
				field.postActionEvent();
				assertFalse(tree.isEditing());
				assertEquals(List.of("selected a.txt on Tree", "edited renamed.txt"), model.calls);
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test
	void renderersArePickedByNodeClassAndShowEachCheckState() throws Exception {
		onEdt(() -> {
			Model model = new Model();
			Tree tree = new Tree(model);
			Node docs = model.root.getChild(0);
			Node file = model.root.getChild(1);
			JLabel leafLabel = new JLabel();
			TreeCellRendererDelegator delegator = new TreeCellRendererDelegator();
			// Only Leaf gets this renderer. docs is a plain Node and falls back to the default
			// renderer.
			delegator.addRenderer(Leaf.class, (t, value, selected, expanded, leaf, row, focus) -> leafLabel);
			tree.setCellRenderer(delegator);
			assertSame(leafLabel, render(tree, file, false));
			assertEquals(DefaultTreeCellRenderer.class, render(tree, docs, false).getClass());

			Set<Object> checked = Set.of(file);
			// Check states come from the set, and setSelected ignores changes.
			tree.setCellRenderer(new CheckBoxTreeCellComponent(new DefaultTreeCellRenderer(), new CheckBoxTreeCellComponent.SelectionDelegator() {
				public void setSelected(Object value, boolean selected) {
				}

				public boolean isSelected(Object value) {
					return checked.contains(value);
				}
			}));
			for (Node node : List.of(docs, file, docs.getChild(0))) {
				Container cell = (Container)render(tree, node, false);
				assertEquals(checked.contains(node), find(cell, JCheckBox.class, b -> true).isSelected(), node.name);
				// Each cell holds a check box with the node's state and a label with its name.
				assertNotNull(find(cell, JLabel.class, l -> node.name.equals(l.getText())), node.name);
			}
			return null;
		});
	}

	@Test
	void abstractTreeCellRendererEditsWithTheEditIconOfTheNodesType() throws Exception {
		Model model = new Model("ch.e2e.swing.testtree") {
			public boolean isEditable(Object node) {
				// b.txt is made non-editable so the last check can see editing refused.
				return node != null && node != root.getChild(1);
			}
		};
		Tree tree = onEdt(() -> {
			Tree t = new Tree(model);
			// The same object serves as renderer and editor.
			AbstractTreeCellRenderer renderer = new AbstractTreeCellRenderer(t, model);
			t.setCellRenderer(renderer);
			t.setCellEditor(renderer);
			t.setEditable(true);
			return t;
		});
		JFrame frame = show(tree);
		try {
			onEdt(() -> {
				// a start by key or call edits the selected node, not the one clicked before
				TreePath docs = tree.getPathForRow(1);
				TreePath file = tree.getPathForRow(2);
				tree.setSelectionPath(docs);
				tree.startEditingAtPath(docs);
				assertTrue(tree.isEditing(), "docs is editable");
				tree.cancelEditing();

				// A triple press on row 1 starts editing with the folder type's edit icon.
				mouse(tree, MouseEvent.MOUSE_PRESSED, tree.getRowBounds(1), 3, MouseEvent.BUTTON1);
				assertTrue(tree.isEditing());
				Container editor = find(tree, DefaultTreeCellEditor.EditorContainer.class, c -> true);
				// The editor is painted off screen, and the first ten pixels of its middle row are
				// scanned.
				BufferedImage image = new BufferedImage(editor.getWidth(), editor.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				editor.paint(g);
				g.dispose();
				// edit.png is magenta
				boolean magenta = false;
				for (int x = 0; x < 10; x++) {
					magenta |= image.getRGB(x, editor.getHeight() / 2) == Color.MAGENTA.getRGB();
				}
				assertTrue(magenta, "the edit icon of the folder type");
				tree.cancelEditing();
				tree.setSelectionPath(file);
				tree.startEditingAtPath(file);
				// startEditingAtPath must not start an edit on a node the model calls
				// non-editable.
				assertFalse(tree.isEditing(), "b.txt is not editable");
				return null;
			});
		} finally {
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}
}
