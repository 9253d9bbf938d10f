package ch.e2e.swing.filechooser;

import ch.e2e.swing.event.FileFilterChangedEvent;
import ch.e2e.swing.event.FileFilterChangedEventMulticaster;
import ch.e2e.swing.event.FileFilterListener;
import ch.e2e.swing.model.FileFilterComboBoxModel;
import ch.e2e.swing.renderer.FileFilterComboBoxCellRenderer;
import ch.e2e.swing.util.FileChooserFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * This is a convenience class for a combo box with file filters. The model allows
 * adding and replacing filters.<br>
 * 
 * @see FileFilterComboBoxModel
 * @see FileFilterComboBoxCellRenderer
 */
public class FileFilterComboBox extends JComboBox {
	/**
	 * Null until a listener is added; holds all listeners as one multicaster chain.
	 */
	private FileFilterListener listener;

	/**
	* Creates a file filter combo box with an initially empty model.<br>
	*/
	public FileFilterComboBox() {
		super();
		initialize(new FileChooserFilter[0]);
	}

	/**
	* Creates a file filter combo box with an model containing the given filters.<br>
	*
	* @param filter the filters to be added to the model
	*/
	public FileFilterComboBox(FileChooserFilter[] filter) {
		super();
		initialize(filter);
	}

	/**
	* Adds the given file filter to the model.<br>
	*
	* @param fileFilter the file filter to be added to the model
	*/
	public void addFileFilter(FileChooserFilter fileFilter) {
		((FileFilterComboBoxModel) getModel()).addFileFilter(fileFilter);
	}

	/**
	* Return the number of file filters
	*
	* @return the number of filters in the model
	*/
	public int getFileFilterCount() {
		return getModel().getSize();
	}

	/**
	* Replaces the filters of the model with the given list of filters.<br>
	*
	* @param fileFilter the new list of filters to be contained in the models
	*/
	public void setFileFilter(FileChooserFilter[] fileFilter) {
		((FileFilterComboBoxModel) getModel()).setFileFilter(fileFilter);
	}

	/**
	* Selects the given file filter to be the selected file filter.<br>
	*
	* @param selectedFilter the filter to be selected
	*/
	public void setSelectedFilter(FileChooserFilter selectedFilter) {
		// Reselecting the current filter still notifies listeners.
		if (selectedFilter != null && selectedFilter.equals(getModel().getSelectedItem())) {
			// the model fires no change, so the combo box tells no listener
			fireFileFilterChangedEvent();
		} else {
			// Going to the model directly makes the combo box fire an action event only when the
			// item differs, and null clears the selection.
			getModel().setSelectedItem(selectedFilter);
		}
	}

	/**
	* Adds a filter changed listener.
	*
	* @param listener the object to be added
	*/
	public void addFileFilterListener(FileFilterListener listener) {
		this.listener = FileFilterChangedEventMulticaster.addListener(this.listener, listener);
	}

	/**
	* Removes an filter changed listener.
	*
	* @param listener the object to be removed
	*/
	public void removeFileFilterListener(FileFilterListener listener) {
		this.listener = FileFilterChangedEventMulticaster.removeListener(this.listener, listener);
	}

	private void initialize(FileChooserFilter[] filter) {
		// The model is set before the action listener is added, so building the initial filters
		// notifies no listener.
		setModel(new FileFilterComboBoxModel(filter));
		setRenderer(new FileFilterComboBoxCellRenderer());
		addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Every selection change of the combo box fires an action event and is passed
					// on as a filter change.
					fireFileFilterChangedEvent();
				}
			});
	}

	private void fireFileFilterChangedEvent() {
		if (listener != null) {
			listener.fileFilterChanged(new FileFilterChangedEvent(this, ((FileFilterComboBoxModel) getModel()).getSelectedFilter()));
		}
	}
}
