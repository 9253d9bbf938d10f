/*
 * A status bar label that opens a popup list of values when clicked. The chosen value becomes the
 * label text and is sent as a ValueChangedEvent to registered listeners. setValues replaces the
 * list model and tries to select the given value. If that value is in the list, the selection
 * listener does the update. If not, setValues updates the label and notifies listeners directly.
 * Clicking inside the list hides the popup again.
 */
package ch.e2e.swing;

import ch.e2e.gui.event.ValueChangedEvent;
import ch.e2e.gui.event.ValueChangedListener;

import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.SearchableUtils;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListStatusBarItem<T> extends LabelStatusBarItem {
    private EventListenerList listeners;
    private JList list;
    private JPopupMenu popup;

    public ListStatusBarItem() {
        super();
        listeners = new EventListenerList();
        list = new JList();
        popup = new JPopupMenu();
        init();
    }

    public ListStatusBarItem(String name) {
        super(name);
        listeners = new EventListenerList();
        list = new JList();
        popup = new JPopupMenu();
        init();
    }

    /**
     * Uses the first element the collection's iterator returns as the selected value, so an empty
     * collection makes next() throw NoSuchElementException.
     */
    public void setValues(Collection<? extends T> values) {
        setValues(values.iterator().next(), values);
    }

    public void setValues(T selectedValue, Collection<? extends T> values) {
        // Copies the values into a new ArrayList, so later changes to the caller's collection do
        // not reach the list.
        list.setModel(new ListModel<T>(new ArrayList<T>(values)));
        list.setSelectedValue(selectedValue, true);
        // a value in the list is shown and fired by the selection listener
        if (list.isSelectionEmpty())
            setSelectedValue(selectedValue);
    }

    public void addValueChangedListener(ValueChangedListener listener) {
        listeners.add(ValueChangedListener.class, listener);
    }

    public void removeValueChangedListener(ValueChangedListener listener) {
        listeners.remove(ValueChangedListener.class, listener);
    }

    /**
     * selectedValue must not be null, because its toString() becomes the label text.
     */
    private void setSelectedValue(T selectedValue) {
        setText(selectedValue.toString());
        ValueChangedEvent event = null;
        for (ValueChangedListener listener : listeners.getListeners(ValueChangedListener.class)) {
            // The event is created lazily, so no event object is built when no listener is
            // registered; all listeners then share one instance.
            if (event == null) {
                event = new ValueChangedEvent(this, selectedValue);
            }
            listener.valueChanged(event);
        }
    }

    private void init() {
        popup.add(new JideScrollPane(list));

        addMouseListener(
                new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // Opens the popup at the top-left corner of the clicked component.
                        popup.show((Component) e.getSource(), 0, 0);
                    }
                }
        );
        SearchableUtils.installSearchable(list);
        new RolloverListCellRenderer(list);
        // Single selection ensures getSelectedValue() returns the one value the user picked.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(
                new ListSelectionListener() {
                    @Override
					public void valueChanged(ListSelectionEvent e) {
                        // Unchecked cast: the model only ever holds values passed to setValues,
                        // which are of type T.
                        T selected = (T) list.getSelectedValue();
                        // the selection is cleared while the model is replaced
                        if (selected != null) {
                            setSelectedValue(selected);
                        }
                    }
                }
        );
        list.addMouseListener(
                new MouseAdapter() {
                    @Override
					public void mouseClicked(MouseEvent e) {
                        // Swing changes the selection on mouse press, so by the time this click
                        // arrives the selection listener has already fired; any click in the list
                        // simply closes the popup.
                        popup.setVisible(false);
                    }
                }
        );
    }

    /**
     * A read-only model that fires no change events, because setValues always installs a new
     * instance rather than changing an existing one.
     */
    private static class ListModel<T> extends AbstractListModel {
        private final List<T> delegate;

		public ListModel(List<T> values) {
            // Keeps the given list without copying it; setValues already passes a fresh ArrayList.
            delegate = values;
        }

        @Override
		public int getSize() {
            return delegate.size();
        }

        @Override
		public Object getElementAt(int index) {
            return delegate.get(index);
        }
    }
}
