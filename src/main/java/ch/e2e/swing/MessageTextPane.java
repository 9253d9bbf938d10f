/*
 * Scrollable tree of messages backed by a MessageTextPaneModel. Message listeners register on the
 * model, and both clear and appendMessage change the model before calling tree.refresh. The root
 * is hidden and handles are shown, so top-level nodes form the first rows.
 */
package ch.e2e.swing;

import ch.e2e.swing.event.MessageActionListener;
import ch.e2e.swing.model.MessageTextPaneModel;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

public class MessageTextPane extends JScrollPane
{
	private MessageTextPaneModel model;
	private Tree tree;

	public MessageTextPane(String name, MouseListener mouseListener)
	{
		this(name);
		tree.addMouseListener(mouseListener);
	}

	public MessageTextPane(String name)
	{
		super(20, 30);
		model = new MessageTextPaneModel();
		tree = new Tree(model);
		setViewportView(tree);
		tree.setShowsRootHandles(true);
		tree.setRootVisible(false);
		setName(name);
	}

	public void addMessageActionListener (MessageActionListener messageListener)
	{
		model.addMessageActionListener(messageListener);
	}

	public void removeMessageActionListener(MessageActionListener messageListener)
	{
		model.removeMessageActionListener(messageListener);
	}

	public void setOpaque(boolean opaque)
	{
		super.setOpaque(opaque);
		// Guards calls made before the tree field is assigned in the constructor.
		if (tree != null)
		{
			tree.setOpaque(opaque);
		}
	}

	public void setBackground(Color bg)
	{
		super.setBackground(bg);
		if (tree != null)
		{
			tree.setBackground(bg);
		}
	}

	public void clear()
	{
		model.clear();
		tree.refresh();
	}

	public boolean isEmpty()
	{
		return model.isEmpty();
	}

	public void appendMessage(Message message)
	{
		// Expanded paths are saved before the model changes and refresh runs, then expanded again.
		// After that, the new message's path is expanded, selected and scrolled into view.
		List<TreePath> expandedRows = tree.getExpandedRows();
		TreePath messagePath = model.appendMessage(message);
		tree.refresh();
		tree.expandRows(expandedRows);
		tree.expandPath(messagePath);
		tree.setSelectionPath(messagePath);
		tree.scrollPathToVisible(messagePath);
	}
}
