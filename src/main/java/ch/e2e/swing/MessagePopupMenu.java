/*
 * Abstract popup menu for one Message. Subclasses fill it in addItems, and a Copy entry that puts
 * the current message's text on the system clipboard can follow. The Copy action reads the field
 * at click time, so setMessage must come first.
 */
package ch.e2e.swing;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class MessagePopupMenu extends JPopupMenu
{
	private Message message;

	public MessagePopupMenu()
	{
		this(true);
	}

	public MessagePopupMenu(boolean addCopyItem)
	{
		// This runs inside the constructor, before any subclass field initializers.
		addItems();
		if (addCopyItem)
		{
			// The separator is added only when the subclass added items, so Copy never sits under
			// a bare separator.
			if (getComponentCount() > 0)
			{
				addSeparator();
			}
			addCopyItem();
		}
	}

	protected abstract void addItems();

	private void addCopyItem()
	{
		JMenuItem copy = new JMenuItem("Copy");
		copy.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(message.getMessage()), null);
			}
		});
		add(copy);
	}

	public Message getMessage()
	{
		return message;
	}

	public void setMessage(Message message)
	{
		this.message = message;
	}
}
