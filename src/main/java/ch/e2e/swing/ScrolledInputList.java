/*
 * Wraps a list component in a scroll pane that shows either scroll bar only when the content
 * overflows, and exposes it as an input field. Every constructor builds exactly one inner list and
 * sets it as the viewport view. Every other method forwards unchanged to that list, so content,
 * selection edits, editability and listeners all live on the inner list, not on the pane.
 */
package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldListener;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;

public class ScrolledInputList extends JScrollPane implements InputField {

    /**
     * Assigned once by a constructor and never replaced; the forwarding methods assume it is
     * non-null.
     */
    private InputList list;

    public ScrolledInputList() {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // No elements are given, so the list starts from a new empty list.
        initialize(new ArrayList());
    }

    public ScrolledInputList(List listObjects) {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        initialize(listObjects);
    }

    public ScrolledInputList(Object[] listObjects) {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Arrays.asList gives a fixed-size view backed by the caller's array rather than an
        // independent list.
        initialize(Arrays.asList(listObjects));
    }

    public ScrolledInputList(DefaultListModel listModel) {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Takes the model directly instead of going through initialize, but ends in the same
        // state: one inner list shown in the viewport.
        list = new InputList(listModel);
        setViewportView(list);
    }

    public void addListElement(Object listElement) {
        list.addListElement(listElement);
    }

    public void insertListElementAt(Object listElement, int index) {
        list.insertListElementAt(listElement, index);
    }

    public Object getContent() {
        return list.getContent();
    }

    public void setContent(Object value) {
        list.setContent(value);
    }

    public void removeSelectedElements() {
        list.removeSelectedElements();
    }

    public void setListData(List elements) {
        list.setListData(elements);
    }

    public void setListData(Object[] elements) {
        list.setListData(elements);
    }

    public void setListData(Vector elements) {
        list.setListData(elements);
    }

    public void setModel(ListModel model) {
        list.setModel(model);
    }

    public void setEditable(boolean b) {
        list.setEditable(b);
    }

    public void addInputFieldListener(InputFieldListener l) {
        list.addInputFieldListener(l);
    }

    public void removeInputFieldListener(InputFieldListener l) {
        list.removeInputFieldListener(l);
    }

    public void addActionListener(ActionListener l) {
        list.addActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        list.removeActionListener(l);
    }

    private void initialize(List elements) {
        list = new InputList(elements);
        setViewportView(list);
    }
}
