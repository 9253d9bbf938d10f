/*
 * A combo box of Directory items that reports user selections to DirectorySelectedListeners as
 * DirectorySelectedEvents. It also listens itself, so a selection made in another component is
 * mirrored here. A flag set during that mirroring stops the resulting action event from being
 * broadcast back to the listeners. The main method shows the box alone in a frame.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.swing.event.DirectorySelectedEvent;
import ch.e2e.swing.event.DirectorySelectedEventMulticaster;
import ch.e2e.swing.event.DirectorySelectedListener;
import ch.e2e.swing.model.Directory;
import ch.e2e.swing.model.DirectoryComboBoxModel;
import ch.e2e.swing.renderer.DirectoryComboBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * ComboBox for selecting Directories.
 */
public class DirectoryComboBox extends JComboBox implements DirectorySelectedListener {

	/**
	 * Listener
	 */
	private DirectorySelectedListener listener;
	
	/**
	 * True if setSelectedDirectory() com from directorySelected()
	 */
	private boolean comeFromDirectorySelected = false;
	
	/**
	 * Creates a DirectoryComboBox.
	 */
	public DirectoryComboBox() {
		setRenderer(new DirectoryComboBoxCellRenderer(this));
		setModel(new DirectoryComboBoxModel());
		// Changing the model's selected item fires this synchronously, whether the user picked an
		// item or code called setSelectedDirectory; the flag separates the two so mirrored
		// selections are not echoed.
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!comeFromDirectorySelected) {
					fireDirectorySelected();
				}
			}
		});
	}
	
	/**
	 * @param selectedDirectory Selected Directory
	 */
	public void setSelectedDirectory(File selectedDirectory) {
		// The File is wrapped by Directory.getDirectory before the selection is set.
		setSelectedDirectory(Directory.getDirectory(selectedDirectory));
	}
	
	/**
	 * @param selectedDirectory Selected Directory
	 */
	public void setSelectedDirectory(Directory selectedDirectory) {
		// Goes through the model, so the action listener runs and fires an event unless
		// directorySelected is the caller.
		getModel().setSelectedItem(selectedDirectory);
	}
	
	/**
	 * @return Selected directory
	 */
	public Directory getSelectedDirectory() {
		// The cast assumes the model holds only Directory items.
		return (Directory) getModel().getSelectedItem();
	}
	
	/**
	 * Add a DirectorySelectedListener.
	 * @param listener DirectorySelectedListener
	 */
	public void addDirectorySelectedListener(DirectorySelectedListener listener) {
		// The multicaster folds all listeners into this single field, which stays null while none
		// are registered.
		this.listener = DirectorySelectedEventMulticaster.addListener(this.listener, listener);
	}
	
	/**
	 * Removes a DirectorySelectedListener.
	 * @param listener DirectorySelectedListener
	 */
	public void removeDirectorySelectedListener(DirectorySelectedListener listener) {
		this.listener = DirectorySelectedEventMulticaster.removeListener(this.listener, listener);
	}
	
	/**
	 * @param e event
	 */
	public void directorySelected(DirectorySelectedEvent e) {
		// Set before and cleared after, because the action listener runs inside
		// setSelectedDirectory and must see true to skip firing.
		comeFromDirectorySelected = true;
		setSelectedDirectory(e.getDirectory());
		comeFromDirectorySelected = false;
	}
	
	/**
	 * Fires directorySelected-event.
	 */
	private void fireDirectorySelected() {
		if (listener != null) {
			// The event carries the selection as read back from the model at firing time.
			listener.directorySelected(new DirectorySelectedEvent(this, getSelectedDirectory()));
		}
	}
	
	/**
	 * Shows a DirectoryComboBox in a frame.
	 * @param args not used
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		DirectoryComboBox cb = new DirectoryComboBox();
		// Preselects a fixed path so the demo opens on a concrete directory.
		cb.setSelectedDirectory(Directory.getDirectory(new File("D:/Projects/mceco2/base/java/src")));
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().add(cb, BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
	}
}
