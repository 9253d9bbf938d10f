/*
 * Checks the message pane on the event dispatch thread. Typed, grouped messages are appended, and
 * the pane's tree is read row by row through its own cell renderer. Synthetic mouse releases check
 * message actions and the copy entry of the popup. TreeTest.show and TreeTest.mouse supply the
 * shown frame and the events, and the frame is disposed in finally. A second check covers the
 * styles of a message without a type.
 */
package ch.e2e.swing;

import static ch.e2e.SwingTestSupport.find;
import static ch.e2e.SwingTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.SwingTestSupport;
import ch.e2e.swing.event.MessageActionEvent;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.junit.jupiter.api.Test;

/**
 * The message pane: job T4.
 */
class MessageTextPaneTest {

	@Test
	void typedMessagesAreGroupedFilledInHandedOnCopiedAndCleared() throws Exception {
		MessageType warning = new MessageType();
		warning.type = "warning";
		warning.foreground = new Color(180, 90, 0);
		// Rows are later matched by this icon's identity and this foreground colour.
		warning.icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB));
		MessageGroup disks = new MessageGroup("Disks");
		// The ${disk} placeholder is filled from the map, giving "Disk C is full".
		Message full = new Message("Disk ${disk} is full", disks, Map.of("disk", "C"), warning);
		Message slow = new Message("Disk ${disk} is slow", disks, Map.of("disk", "D"), warning);
		List<MessageActionEvent> events = new ArrayList<MessageActionEvent>();
		MessageTextPane pane = onEdt(() -> new MessageTextPane("messages"));
		JFrame frame = TreeTest.show(pane);
		try {
			onEdt(() -> {
				pane.addMessageActionListener(events::add);
				pane.appendMessage(full);
				pane.appendMessage(slow);
				Tree tree = find(pane, Tree.class, t -> true);
				List<String> rows = new ArrayList<String>();
				for (int row = 0; row < tree.getRowCount(); row++) {
					Object node = tree.getPathForRow(row).getLastPathComponent();
					// Each row is rendered the way the tree paints it. " (warning)" is added only
					// when both the icon object and the foreground match the warning type.
					JLabel cell = (JLabel)tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false,
							tree.getModel().isLeaf(node), row, false);
					rows.add(cell.getText() + (cell.getIcon() == warning.icon && warning.foreground.equals(cell.getForeground()) ? " (warning)" : ""));
				}
				// The group row comes first, and its messages follow under it.
				assertEquals(List.of("Disks", "Disk C is full (warning)", "Disk D is slow (warning)"), rows);

				// A release with click count 2 on row 2 must fire exactly one action event,
				// carrying the message behind that row.
				TreeTest.mouse(tree, MouseEvent.MOUSE_RELEASED, tree.getRowBounds(2), 2, MouseEvent.BUTTON1);
				assertEquals(1, events.size());
				assertSame(slow, events.get(0).getMessage());
				TreeTest.mouse(tree, MouseEvent.MOUSE_RELEASED, tree.getRowBounds(1), 1, MouseEvent.BUTTON3);
				// The open popup is the first element of the menu selection path.
				JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
				SwingTestSupport.button(popup, "Copy").doClick();
				// The clipboard must hold the filled-in text, not the template with its
				// placeholder.
				assertEquals("Disk C is full", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
				popup.setVisible(false);

				pane.appendMessage(new Message("Deployed", new MessageGroup("Deploy"), Map.of(), warning));
				// Adding a new group must not collapse the group already shown.
				assertTrue(tree.isExpanded(tree.getPathForRow(0)), "Disks stays expanded");
				// A message built from text alone ends up as the last row.
				pane.appendMessage(new Message("Saved"));
				Object saved = tree.getPathForRow(tree.getRowCount() - 1).getLastPathComponent();
				assertEquals("Saved", ((JLabel)tree.getCellRenderer().getTreeCellRendererComponent(tree, saved, false, false,
						true, tree.getRowCount() - 1, false)).getText());

				pane.clear();
				assertTrue(pane.isEmpty());
				assertEquals(0, tree.getRowCount());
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
	void aMessageWithoutTypeGetsStylesInTheGivenColours() {
		// The test expects the given foreground on the second style and the given background on
		// the first.
		Style[] styles = new Message("Saved").getStyles(new StyleContext(), Color.blue, Color.yellow);
		assertEquals(Color.blue, StyleConstants.getForeground(styles[1]));
		assertEquals(Color.yellow, StyleConstants.getBackground(styles[0]));
	}
}
