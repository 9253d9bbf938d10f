package ch.e2e.swing.model;

import ch.e2e.swing.util.FileChooserFilter;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * <code>FileFilterComboBoxModel</code> is the <code>ComboBoxModel</code> for
 * file filters.
 */
public class FileFilterComboBoxModel extends AbstractListModel
        implements MutableComboBoxModel {

    private ArrayList filter = new ArrayList();
    private FileChooserFilter selectedFilter;

    /**
     * Create an empty <code>FileFilterComboBoxModel</code>.
     */
    public FileFilterComboBoxModel() {
    }

    /**
     * Create an <code>FileFilterComboBoxModel</code> with the specified
     * filter.
     * @param fileFilter the file filters to set.
     */
    public FileFilterComboBoxModel(FileChooserFilter[] fileFilter) {
        // A null array throws NullPointerException. Duplicates in the array are kept.
        filter.addAll(Arrays.asList(fileFilter));
    }

    /**
     * Add a file filter.
     * @param fileFilter the file filter to add.
     */
    public void addFileFilter(FileChooserFilter fileFilter) {
        // Duplicates are detected with equals. Unlike addElement, this fires no contents-changed
        // event.
        if (!filter.contains(fileFilter)) {
            filter.add(fileFilter);
        }
    }

    /**
     * Set the file filters.
     * @param fileFilter the file filters.
     */
    public void setFileFilter(FileChooserFilter[] fileFilter) {
        // Replaces the list without firing an event and leaves the current selection unchanged,
        // even if it is no longer listed.
        filter.clear();
        filter.addAll(Arrays.asList(fileFilter));
    }

    /**
     * {@inheritDoc}
     */
    public int getSize() {
        return filter.size();
    }

    /**
     * {@inheritDoc}
     */
    public Object getElementAt(int index) {
        return filter.get(index);
    }

    /**
     * {@inheritDoc}
     */
    public void setSelectedItem(Object selectedItem) {
        // Selecting null while nothing is selected fires nothing. Selecting null from a filter
        // clears it and fires. The item does not have to be in the list.
        if (selectedFilter == null || !selectedFilter.equals(selectedItem)) {
            selectedFilter = (FileChooserFilter)selectedItem;

            fireContentsChanged(this, -1, -1);
        }
    }

    /**
     * Get the selected filter.
     * @return the selected filter.
     */
    public FileChooserFilter getSelectedFilter() {
        return (FileChooserFilter)getSelectedItem();
    }

    /**
     * {@inheritDoc}
     */
    public Object getSelectedItem() {
        return selectedFilter;
    }

    /**
     * {@inheritDoc}
     */
    public void removeElementAt(int index) {
        filter.remove(index);
        fireContentsChanged(this, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public void insertElementAt(Object fileFilter, int index) {
        filter.add(index, fileFilter);
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Get the index of an file filter.
     * @param fileFilter the file filter to get the index.
     * @return the index of the file filter.
     */
    public int getIndexOf(Object fileFilter) {
        return filter.indexOf(fileFilter);
    }

    /**
     * {@inheritDoc}
     */
    public void removeElement(Object fileFilter) {
        filter.remove(fileFilter);
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Remove all file filters from the model.
     */
    public void removeAllElements() {
        filter.clear();
        fireContentsChanged(this, -1, -1);
    }

    /**
     * {@inheritDoc}
     */
    public void addElement(Object fileFilter) {
        filter.add(fileFilter);
        fireContentsChanged(this, -1, -1);
    }
}
