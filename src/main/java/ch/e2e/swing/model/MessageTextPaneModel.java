/*
 * Tree model for a message pane. Its root list holds ungrouped messages and message groups in the
 * order they first appear, and grouped messages hang under their group. appendMessage registers
 * each new group by the hash of its name, subscribes to it, and records message types by the hash
 * of their type. getType returns that same hash, which lets the color and icon lookups map a node
 * back to its MessageType. Every change fires a structure change on the whole tree. For a single
 * selected message or group, getExecuteAction and getPopupMenu return message-specific or
 * group-specific behaviour.
 */
package ch.e2e.swing.model;

import ch.e2e.resource.Properties;
import ch.e2e.swing.Message;
import ch.e2e.swing.MessageGroup;
import ch.e2e.swing.MessagePopupMenu;
import ch.e2e.swing.MessageType;
import ch.e2e.swing.TreeObject;
import ch.e2e.swing.event.MessageActionEvent;
import ch.e2e.swing.event.MessageActionEventMulticaster;
import ch.e2e.swing.event.MessageActionListener;
import ch.e2e.swing.event.MessageGroupChangedEvent;
import ch.e2e.swing.event.MessageGroupChangedListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * <code>MessageTextPaneModel</code> is a model for messages and message
 * groups as they can be displayed with the <code>MessageTextPane</code>.
 */
public class MessageTextPaneModel extends AbstractTreeModel
                                  implements MessageGroupChangedListener {
    /**
     * getTypeIcon returns no icon when it receives this value.
     */
    private static final int MESSAGE_GROUP_TYPE = -9876;

    /**
     * Its children are ungrouped messages and groups. Grouped messages are reached only through
     * their group.
     */
    private MessagesRoot root;
    /**
     * Keyed by the hash of MessageType.type, the same int that getType returns. A later type with
     * an equal key replaces the earlier entry.
     */
    private HashMap<Integer, MessageType> messageTypes =
        new HashMap<Integer, MessageType>();
    /**
     * Keyed by the hash of the group name. The presence of an entry means the group is already a
     * root child and this model already listens to it.
     */
    private HashMap<Integer, MessageGroup> messageGroups =
        new HashMap<Integer, MessageGroup>();
    /**
     * Chain built by MessageActionEventMulticaster; null while no listener is registered.
     */
    private MessageActionListener messageListener;
    /**
     * A single shared instance whose message is reassigned on each getExecuteAction call.
     */
    private MessageAction messageAction;
    /**
     * The fallback popup, used when a message has no group or its group supplies no popup.
     */
    private MessagePopup messagePopup;

    /**
     * Create a new <code>MessageTextPaneModel</code>.
     */
    public MessageTextPaneModel() {
        // Starts from an empty Properties object rather than a resource key.
        super(new Properties());

        root = new MessagesRoot();
        messageAction = new MessageAction();
        messagePopup = new MessagePopup();
    }

    /**
     * Append a message to the model.
     * @param message the message to append.
     * @return a <code>TreePath</code> to the inserted message.
     */
    public TreePath appendMessage(Message message) {
        TreePath result;

        // A message without a group becomes a direct root child, giving a two-element path.
        if (message.getGroup() == null) {
            root.add(message);
            result = new TreePath(new Object[] {root, message});
        } else {
            MessageGroup group = message.getGroup();

            // Only the first message of a group registers it. Later messages of that group skip
            // straight to group.add.
            if (!messageGroups.containsKey(
                    Integer.valueOf(group.getName().hashCode()))) {
                messageGroups.put(Integer.valueOf(group.getName().hashCode()),
                        group);
                // Records the group's own type so that getType on the group node can resolve a
                // color and icon.
                messageTypes.put(
                        Integer.valueOf(group.getMessageType().type.hashCode()),
                        group.getMessageType());
                // Lets groupChanged refresh the tree when the group changes on its own.
                group.addMessageGroupChangedListener(this);
                root.add(group);
            }

            group.add(message);

            result = new TreePath(new Object[] {root, group, message});
        }

        // Recorded after insertion for both grouped and ungrouped messages. Messages without a
        // type are skipped, and getType then falls back to the superclass.
        if (message.getMessageType() != null) {
            messageTypes.put(Integer.valueOf(message.getMessageType().type.hashCode()),
                    message.getMessageType());
        }
        // A structure change on the root instead of an insertion event, so views reload the whole
        // tree.
        fireTreeStructureChanged(new TreePath(root));

        return result;
    }

    /**
     * Add an action listener.
     * @param messageListener the message action listener to add.
     */
    public void addMessageActionListener(
            MessageActionListener messageListener) {
        this.messageListener = MessageActionEventMulticaster.addListener(
                this.messageListener, messageListener);
    }

    /**
     * Remove an action listener.
     * @param messageListener the message action listener to remove.
     */
    public void removeMessageActionListener(
            MessageActionListener messageListener) {
        this.messageListener = MessageActionEventMulticaster.removeListener(
                this.messageListener, messageListener);
    }

    /**
     * Clears all entries from the model.
     */
    public void clear() {
        // messageTypes is not cleared here, so colors for types seen earlier still resolve after a
        // clear.
        root.clear();

        for (MessageGroup group : messageGroups.values()) {
            group.clear();
            // Unsubscribing, together with clearing messageGroups, means a group used again later
            // is registered afresh by appendMessage.
            group.removeMessageGroupChangedListener(this);
        }

        messageGroups.clear();

        fireTreeStructureChanged(new TreePath(root));
    }

    /**
     * {@inheritDoc}
     */
    public Object getRoot() {
        return root;
    }

    /**
     * {@inheritDoc}
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType(Object value) {
        int result;

        // A message with a type and any group map to their type's hash. Everything else, including
        // the root, uses the superclass type.
        if (value instanceof Message && ((Message)value).getMessageType() != null) {
            result = ((Message)value).getMessageType().type.hashCode();
        } else if (value instanceof MessageGroup) {
            result = ((MessageGroup)value).getMessageType().type.hashCode();
        } else {
            result = super.getType(value);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Color getTypeColor(int type, boolean leaf, boolean expanded,
            boolean selected) {
        MessageType messageType =
            messageTypes.get(Integer.valueOf(type));

        // Unknown type values fall back to the superclass color.
        return messageType == null ? super.getTypeColor(type, leaf, expanded,
                selected) : messageType.foreground;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon getTypeIcon(int type, boolean leaf, boolean expanded,
            boolean selected) {
        Icon result = null;

        // Icon lookup is skipped entirely for MESSAGE_GROUP_TYPE, so such nodes get a null icon.
        if (type != MESSAGE_GROUP_TYPE) {
            MessageType messageType = messageTypes.get(Integer.valueOf(type));

            result = messageType == null ? super.getTypeIcon(type, leaf,
                    expanded, selected) : messageType.icon;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeString(int type) {
        // Always null: nodes get no type text.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ActionListener getExecuteAction(TreePath[] paths) {
        ActionListener result;

        // Applies only to a single selected message. Because messageAction is shared, the action
        // reports whichever message was requested last.
        if (paths.length == 1 && paths[0].getLastPathComponent()
                instanceof Message) {
            messageAction.message =
                (Message)paths[0].getLastPathComponent();

            result = messageAction;
        } else if (paths.length == 1 && paths[0].getLastPathComponent()
                instanceof MessageGroup) {
            // A single selected group supplies its own action. Multi-selections go to the
            // superclass.
            result = ((MessageGroup)paths[0].getLastPathComponent())
                .getExecuteAction();
        } else {
            result = super.getExecuteAction(paths);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JPopupMenu getPopupMenu(TreePath[] paths) {
        JPopupMenu result;

        // A group supplies its own menu. A message gets its group's popup for that message, or the
        // default popup when there is no group or the group returns none.
        if (paths.length == 1 && paths[0].getLastPathComponent()
                instanceof MessageGroup) {
            result = ((MessageGroup)paths[0].getLastPathComponent())
            .getPopupMenu();
        } else if (paths.length == 1 && paths[0].getLastPathComponent()
                instanceof Message) {
            Message message =
                (Message)paths[0].getLastPathComponent();

            MessagePopupMenu messagePopup = null;
            MessageGroup messageGroup = findMessageGroup(paths[0]);

            if (messageGroup == null) {
                messagePopup = this.messagePopup;
            } else {
                messagePopup = messageGroup.getMessagePopup(message) == null ?
                        this.messagePopup : messageGroup.getMessagePopup(message);
            }

            // The chosen menu is shared, so it is bound to the current message just before being
            // returned.
            messagePopup.setMessage(message);

            result = messagePopup;
        } else {
            result = super.getPopupMenu(paths);
        }

        return result;
    }

    /**
     * Find the message group of a message.
     * @param path the path to the message.
     * @return the message group, <code>null</code> if it cannot be found.
     */
    private MessageGroup findMessageGroup(TreePath path) {
        MessageGroup result = null;
        Object element = path.getLastPathComponent();

        // Walks from the last path element toward the root. For example, [root, group, message]
        // yields the group on the second step, while [root, message] reaches a null parent path
        // and returns null.
        while (element != null && result == null) {
            if (element instanceof MessageGroup) {
                result = (MessageGroup)element;
            } else {
                path = path.getParentPath();

                if (path == null) {
                    element = null;
                } else {
                    element = path.getLastPathComponent();
                }
            }
        }

        return result;
    }

    /**
     * Indicates if the model does not contain any messages.
     * @return <code>true</code> if the model does not contain any messages.
     */
    public boolean isEmpty() {
        // Counts root children only, so a group with no messages still makes the model non-empty.
        return root.size() == 0;
    }

    /**
     * {@inheritDoc}
     */
    public void groupChanged(MessageGroupChangedEvent event) {
        // Any group change rebuilds the whole tree view rather than just that group's branch.
        fireTreeStructureChanged(new TreePath(root));
    }

    /**
     * <code>MessagesRoot</code> is the root element for the
     * <code>MessageTextPaneModel</code>.
     */
    private class MessagesRoot extends ArrayList<Object> implements TreeObject {
        /**
         * {@inheritDoc}
         */
        public Object getChild(int index) {
            return get(index);
        }

        /**
         * {@inheritDoc}
         */
        public int getChildCount() {
            return size();
        }

        /**
         * {@inheritDoc}
         */
        public int getIndexOfChild(Object child) {
            return indexOf(child);
        }

        /**
         * {@inheritDoc}
         */
        public boolean isLeaf() {
            // The root shows as a leaf only while it has no children.
            return size() == 0;
        }

        /**
         * {@inheritDoc}
         */
        public int getType() {
            // The root always reports type 0.
            return 0;
        }
    }

    /**
     * <code>MessageAction</code> is the action which will be executed for
     * messages.
     */
    private class MessageAction implements ActionListener {
        /**
         * Set by getExecuteAction before the action is handed out.
         */
        private Message message;

        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent e) {
            // Without registered listeners, executing a message does nothing.
            if (messageListener != null) {
                messageListener.doMessageAction(new MessageActionEvent(
                        MessageTextPaneModel.this, message));
            }
        }
    }

    /**
     * <code>MessagePopup</code> is the default <code>MessagePopupMenu</code>.
     */
    private class MessagePopup extends MessagePopupMenu {
        /**
         * {@inheritDoc}
         */
        @Override
        protected void addItems() {
        }
    }
}
