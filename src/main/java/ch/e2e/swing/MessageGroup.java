/*
 * Named list of Message objects that also acts as a tree node: the TreeObject methods map children
 * onto list positions, and a group with no messages is a leaf. Listeners are chained through
 * MessageGroupChangedEventMulticaster into one field. Of the code shown, only clear() notifies
 * them; the add and remove methods inherited from ArrayList fire nothing. The execute action and
 * popup menu are stored as given and may be null.
 */
package ch.e2e.swing;

import ch.e2e.swing.event.MessageGroupChangedEvent;
import ch.e2e.swing.event.MessageGroupChangedEventMulticaster;
import ch.e2e.swing.event.MessageGroupChangedListener;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

public class MessageGroup extends ArrayList<Message> implements TreeObject
{
	private String name;
	private JPopupMenu popup;
	private ActionListener executeAction;
	private MessageGroupChangedListener listener;

	public MessageGroup(String name)
	{
		this(name, null, null);
	}

	public MessageGroup(String name, ActionListener executeAction, JPopupMenu popup)
	{
		this.executeAction = executeAction;
		this.name = name;
		this.popup = popup;
	}

	public void addMessageGroupChangedListener(MessageGroupChangedListener listener)
	{
		this.listener = MessageGroupChangedEventMulticaster.addListener(this.listener, listener);
	}

	public void removeMessageGroupChangedListener(MessageGroupChangedListener listener)
	{
		this.listener = MessageGroupChangedEventMulticaster.removeListener(this.listener, listener);
	}

	public void clear()
	{
		super.clear();
		if (listener != null)
		{
			// This fires after the list is emptied, so listeners already see size zero.
			listener.groupChanged(new MessageGroupChangedEvent(this));
		}
	}

	public ActionListener getExecuteAction()
	{
		return executeAction;
	}

	public String getName()
	{
		return name;
	}

	public JPopupMenu getPopupMenu()
	{
		return popup;
	}

	public String toString()
	{
		return getName();
	}

	public Object getChild(int index)
	{
		return get(index);
	}

	public int getChildCount()
	{
		return size();
	}

	public int getIndexOfChild(Object child)
	{
		return indexOf(child);
	}

	public boolean isLeaf()
	{
		// Leaf status follows the contents, so a group becomes a leaf again after clear().
		return size() == 0;
	}

	public int getType()
	{
		return 0;
	}

	public MessageType getMessageType()
	{
		MessageType result = new MessageType();
		result.type = "message.group.default.message.type";
		return result;
	}

	public MessagePopupMenu getMessagePopup(Message message)
	{
		// todo implement this
		return null;
	}

}
