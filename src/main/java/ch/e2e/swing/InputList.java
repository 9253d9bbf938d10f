package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldEventMulticaster;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Eine Liste, die ihren Inhalt aus einer List beziehen kann.
 * @see javax.swing.JList javax.swing.JList
 */
public class InputList extends JList implements InputField {
    /**
     * Combined listeners built by the multicaster; null while no listener is registered.
     */
    private InputFieldListener  listener;
    private ActionListener      actionListener;
    /**
     * The source list last loaded into the model. Later add, insert and remove calls change only
     * the model, not this list.
     */
    private List                elements;

    /**
     * Eine leere InputList.
     */
    public InputList() {
        initialize(new ArrayList());
    }

    /**
     * Eine InputList mit gefülltem Inhalt
     * @param listObjects Objekte, die in der Liste angezeigt werden sollen.
     */
    public InputList(List listObjects) {
        initialize(listObjects);
    }

    /**
     * Eine InputList mit gefülltem Inhalt
     * @param listObjects Objekte, die in der Liste angezeigt werden sollen.
     */
    public InputList(Object[] listObjects) {
        initialize(Arrays.asList(listObjects));
    }

    /**
     * Eine InputList mit vorgegebenen Daten.
     * @param listModel Ein ListModel
     */
    public InputList(DefaultListModel listModel) {
        // This constructor skips initialize, so the default cell renderer stays. elements is a
        // snapshot of the model's current items.
        super(listModel);
        elements = Arrays.asList(listModel.toArray());
        addEventHandler();
    }

    /**
     * Diese Methode fügt ein neues Element zur Liste hinzu.
     * @param element Das Element, welches hinzugefügt werden soll.
     */
    public void addListElement(Object element) {
        ((DefaultListModel) getModel()).addElement(element);
    }

    /**
     * Diese Methode fügt ein neues Element zur Liste hinzu.
     * @param element Das Element, welches hinzugefügt werden soll.
     * @param index an welcher Stelle soll das Element hinzugefügt werden.
     */
    public void insertListElementAt(Object element, int index) {
        ((DefaultListModel) getModel()).add(index, element);
    }

    /**
     * Gibt den Inhalt der Liste zurück
     * @return Die selektierten Objekte
     */
    public Object getContent() {
        // Returns an Object[] of the selected values, which is empty rather than null when nothing
        // is selected.
        return getSelectedValues();
    }

    /**
     * Markiert die Elemente, die mit dem übergebenen Inhalt übereinstimmen.
     * @param value Inhalt, auf den die Liste eingestellt werden soll.
     */
    public void setContent(Object value) {
        // Arrays and Lists select several items, and any other value selects a single one. Values
        // not in the model give index -1. The cast holds because setModel accepts only a
        // DefaultListModel.
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            int[] selectedIndices = new int[values.length];
            for (int i = 0; i < selectedIndices.length; i++) {
                selectedIndices[i] = ((DefaultListModel) getModel()).indexOf(values[i]);
            }
            setSelectedIndices(selectedIndices);
        }
        else if (value instanceof List) {
            List values = (List) value;
            int[] selectedIndices = new int[values.size()];
            for (int i = 0; i < selectedIndices.length; i++) {
                selectedIndices[i] = ((DefaultListModel) getModel()).indexOf(values.get(i));
            }
            setSelectedIndices(selectedIndices);
        }
        else {
            // This also scrolls the list so that the selected value is visible.
            setSelectedValue(value, true);
        }
    }

    /**
     * Diese Methode entfernt alle selektierten Elemente.
     */
    public void removeSelectedElements() {
        int[] indices = getSelectedIndices();
        // Removing from the highest index down keeps the remaining indices valid. With {1, 3},
        // removing 1 first would shift the item at 3 to index 2.
        Arrays.sort(indices);
        DefaultListModel model = (DefaultListModel) getModel();
        for (int i = indices.length; i > 0; i--) {
            model.removeElementAt(indices[i - 1]);
        }
    }

    /**
     * Setzt die List neu
     * @param elements Die neuen Objekte
     */
    public void setListData(List elements) {
        // The list reference itself is kept, not copied. The model receives its items one by one.
        this.elements = elements;
        DefaultListModel model = (DefaultListModel) getModel();
        model.removeAllElements();
        addObjects(model);
    }

    /**
     * Setzt die Liste neu
     * @param elements Die neuen Objekte
     */
    public void setListData(Object[] elements) {
        // These overloads replace JList's setListData, which would install a model that setModel
        // here rejects.
        setListData(Arrays.asList(elements));
    }

    /**
     * Setzt die Liste neu
     * @param elements Die neuen Objekte
     */
    public void setListData(Vector elements) {
        // The cast selects the List overload. Without it, this call would resolve to itself and
        // recurse endlessly.
        setListData((List) elements);
    }

    /**
     * Setzt das ListModel
     * @param model das ListModel, muss vom Typ javax.swing.DefaultListModel sein.
     */
    public void setModel(ListModel model) {
        // Every cast of getModel() in this class relies on this check.
        if (!(model instanceof DefaultListModel)) {
            throw new ClassCastException("Model must be an instance of javax.swing.DefaultListModel");
        }
        super.setModel(model);
    }

    /**
     * Ist nur eine Dummy Methode. Da eine Liste den Elementen welche sich in ihr befinden Editierfähig ist,
     * setzen wir hier die Methode so um, dass die Komponente ganz sperrbar/freischaltbar wird.
     *
     * @param b True um die Liste Editierrbar zu machen.
     */
    public void setEditable(boolean b) {
        // A list has no editable state, so editing is mapped onto enabling the whole component.
        setEnabled(b);
    }

    /**
     * Fügt einen InputFieldListener hinzu, welcher eine Änderung der Daten mitbekommt.
     * @param listener Der listener Referenz
     */
    public void addInputFieldListener(InputFieldListener listener) {
        this.listener = InputFieldEventMulticaster.addListener(this.listener, listener);
    }

    /**
     * Entfernt einen InputFieldListener
     * @param listener Der listener Referenz
     */
    public void removeInputFieldListener(InputFieldListener listener) {
        this.listener = InputFieldEventMulticaster.removeListener(this.listener, listener);
    }

	/**
	 * Mit dieser Methode kann eine Komponente veranlassen,
	 * dass ein inputFieldEvent gesendet wird
	 */
	public void fireInputField() {
		if (listener != null) {
			listener.inputFieldChanged(new InputFieldEvent(this));
		}
	}

    /**
     * Fügt einen ActionListener hinzu, welcher einen Doppelklick mitbekommt.
     * @param l Der listener Referenz
     */
    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Entfernt einen ActionListener
     * @param l Der listener Referenz
     */
    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    private void initialize(List elements) {
        // elements must be set before addObjects, which reads it.
        this.elements = elements;
        DefaultListModel model = new DefaultListModel();
        setModel(model);
        addObjects(model);
        addEventHandler();
        setCellRenderer(new InputListCellRenderer());
    }

    private void addObjects(DefaultListModel model) {
        int length = elements.size();
        for (int i = 0; i < length; i++) {
            model.addElement(elements.get(i));
        }
    }

    private void addEventHandler() {
        //Listener for Single click
        addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // This fires on every selection change, also while a selection is still being
                // adjusted, so listeners may see several events per gesture.
                fireInputField();
            }
        });
        //Listener for Double Click
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only exactly two clicks count, so a third click in the same sequence does not
                // fire again.
                if (e.getClickCount() == 2) {
                    fireAction();
                }
            }
        });
    }

    private void fireAction() {
        if (actionListener != null) {

            // The source is the first selected value, or the list when nothing is selected.
            // ACTION_FIRST has the same id as ACTION_PERFORMED.
            ActionEvent e = new ActionEvent(getSelectedValue() != null ? getSelectedValue() : this, ActionEvent.ACTION_FIRST, "list action");
            actionListener.actionPerformed(e);
        }
    }
}
