/*
 * Adapts a JComboBox to the InputField contract, where the content is an ID rather than the
 * displayed item. A Hashtable maps each ID to its display item, and items added without an ID map
 * to themselves. getContent scans the table for the key of the selected item, and setContent
 * selects the item stored under the given ID. Item-state changes are forwarded as InputFieldEvents
 * to listeners chained through InputFieldEventMulticaster.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

public class InputComboBox
	extends JComboBox
	implements InputField, ItemListener {

	private InputFieldListener listener;
	/**
	 * Maps ID to display item; Hashtable rejects null keys and values, so a null item or ID throws
	 * here.
	 */
	private Hashtable<Object, Object> items = new Hashtable<Object, Object>();

	//------------------------------------------------------------------------
	public InputComboBox() {
		addItemListener(this);
	}
	//------------------------------------------------------------------------
	public InputComboBox(Vector items) {
		// Items are added before the listener is registered, so loading them sends no InputField
		// events.
		for (int i = 0; i < items.size(); i++) {
			addItem(items.elementAt(i));
		}
		addItemListener(this);
	}
	//------------------------------------------------------------------------
	public InputComboBox(Object[] items, Object[] itemIDs) {
		for (int i = 0; i < items.length; i++) {
			// itemIDs must be at least as long as items, or ArrayIndexOutOfBoundsException is
			// thrown.
			addItem(items[i], itemIDs[i]);
		}
		addItemListener(this);
	}

	//------------------------------------------------------------------------
	public void addItem(Object item) {
		super.addItem(item);
		items.put(item, item);
	}
	//------------------------------------------------------------------------
	public void addItem(Object item, Object itemID) {
		super.addItem(item);	
		// A repeated ID replaces the earlier mapping, while the combo box still lists both items.
		items.put(itemID, item);
	}

	//------------------------------------------------------------------------
	public void setItems(Collection list) {
		removeAllItems();
		items.clear();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			// Items from a collection map to themselves, so their content is the item itself.
			addItem(iter.next());
		}
	}

	//------------------------------------------------------------------------
	public boolean containsItem(Object item) {
		// Hashtable.contains checks values, not keys, so this asks about a display item, not an
		// ID.
		return items.contains(item);
	}
	
	//------------------------------------------------------------------------
	public Object getContent() {
		Object item = getSelectedItem();
		if (item != null) {
			// Linear scan over all entries; if two IDs share one display item, the first key the
			// enumeration returns wins, and that order is not defined.
			Enumeration elements = items.keys();
			while (elements.hasMoreElements()) {
				Object key = elements.nextElement();
				if (item.equals(items.get(key))) {
					return key;
				}
			}
		}
		// Falls back to the item itself when no entry maps to it, or to null when nothing is
		// selected.
		return item;
	}

	//------------------------------------------------------------------------
	public void setContent(Object content) {
		// The null check is needed because Hashtable.get throws on a null key; an unknown ID also
		// passes null, which clears the selection.
		setSelectedItem(content == null ? content : items.get(content));
	}

	//------------------------------------------------------------------------
	public void addInputFieldListener(InputFieldListener listener) {
		this.listener = InputFieldEventMulticaster.addListener(this.listener, listener);
	}

	//------------------------------------------------------------------------
	public void removeInputFieldListener(InputFieldListener listener) {
		this.listener = InputFieldEventMulticaster.removeListener(this.listener, listener);
	}

	//------------------------------------------------------------------------
	public void fireInputField() {
		if (listener != null) {
			listener.inputFieldChanged(new InputFieldEvent(this));
		}
	}

	//------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent e) {
		fireInputField();
	}
}
