package ch.e2e.swing.filechooser;

import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.event.DirectoryActionEvent;
import ch.e2e.swing.model.Directory;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.event.ListSelectionEvent;

/**
 * Dialog for selecting a directory.
 */
public class DirectoryChooser extends FileDialog {

	/**
	 * Shows all Files if button is pushed.
	 */
	private MouseOverButton showFilesButton;

	/**
	 * Dialog.
	 * 
	 * @param owner frame
	 * @param title title
	 * @param internalTitle Title of dialog
	 * @param subtitle Subtitle of dialog
	 */
	public DirectoryChooser(final Frame owner, final String title,
						final String internalTitle, final String subtitle) {
		super(owner, title, internalTitle, subtitle);
	}

	/**
	 * Dialog.
	 * 
	 * @param owner frame
	 * @param title title
	 * @param internalTitle Title of dialog
	 * @param subtitle Subtitle of dialog
	 */
	public DirectoryChooser(final JDialog owner, final String title,
						final String internalTitle, final String subtitle) {
		super(owner, title, internalTitle, subtitle);
	}

	/**
	 * Dialog.
	 * 
	 * @param owner frame
	 * @param title title
	 * @param internalTitle Title of dialog
	 * @param subtitle Subtitle of dialog
	 * @param icon internalTitleIcon
	 */
	public DirectoryChooser(final Frame owner, final String title,
						final String internalTitle, final String subtitle,
						final Icon icon) {
		super(owner, title, internalTitle, subtitle, icon);
	}

	/**
	 * Dialog.
	 * 
	 * @param owner frame
	 * @param title title
	 * @param internalTitle Title of dialog
	 * @param subtitle Subtitle of dialog
	 * @param icon internalTitleIcon
	 */
	public DirectoryChooser(final JDialog owner, final String title,
						final String internalTitle, final String subtitle,
						final Icon icon) {
		super(owner, title, internalTitle, subtitle, icon);
	}

    /**
     * Creates a new directory in the directory of the event. If the
     * creation was ok, the FileList is reloaded and the new directory is
     * selected; otherwise the FileList is not updated.
     * 
     * @param event directory action over where the new directory should be
     *            created
     */
    public void createNewDirectory(final DirectoryActionEvent event) {
        // The helper yields null when creation fails, and the list is then left untouched. Reload
        // comes before selection so the new directory is already a list entry.
        File newDirectory = createNewDirectory(event.getDirectory().getDir());
        if (newDirectory != null) {
            fileList.reload();
            fileList.setSelectedFiles(new File[] { newDirectory });
        }
    }
    
	/**
	 * Shows the dialog for selecting a directory.
	 * @param startDir Start directory
	 * @return Selected directory or null if any.
	 */
	public File selectDirectory(final File startDir) {
		File result = null;
		// Start from the nearest existing ancestor. The combo box shows its parent, so the start
		// directory itself is listed and can be selected.
		Directory startDirectory = Directory.getDirectory(getExistingStartDir(startDir));
		directoryComboBox.setSelectedDirectory(startDirectory.getParent());
        // Tests the directory as passed, not the existing ancestor, so a missing start directory
        // leaves nothing selected.
        if (startDir.exists()) {
            fileList.setSelectedFiles(new File[] { startDir });
        }
		if (showDialog() == OK) {
			// Only the first selected value is used. The cast relies on OK being enabled only when
			// that value is a Directory, as valueChanged ensures.
			result = ((Directory) fileList.getSelectedValues()[0]).getDir();
		}
		return result;
	}

	/**
	 * Sets the selectedDirectory to okButton.
	 * 
	 * @param e ListSelectionEvent
	 */
	public void valueChanged(final ListSelectionEvent e) {
		// With files shown, selecting a plain file disables OK. A null listModelExtension makes
		// every directory selectable.
		if (fileList.getSelectedValues().length > 0
				&& fileList.getSelectedValues()[0] instanceof Directory) {
			Directory dir = (Directory) fileList.getSelectedValues()[0];
			setOkButtonEnabled(listModelExtension == null
						   || listModelExtension.isSelectable(dir.getDir()));
		} else {
			setOkButtonEnabled(false);
		}
	}

	/**
	 * Creates the gui and adds the Swingcomponents.
	 * 
	 * @return GridBagConstraints of buttonPanel
	 */
	protected GridBagConstraints createGui() {
		GridBagConstraints c = super.createGui();
		showFilesButton = addSmallButton(showFilesIcon,
				new ActionListener() {

					public void actionPerformed(final ActionEvent e) {
						doShowFilesAction();
					}
				});
		// Start with files hidden and OK disabled until a directory is selected.
		showFilesButton.setPressed(false, true);
		setOkButtonEnabled(false);
		return c;
	}


	/**
	 * @return Label for directory combobox
	 */
	protected String getDirectoryComboBoxLabel() {
		return "filechooser.directoryname";
	}

	/**
	 * Shows/hides the files of the current directory.
	 */
	private void doShowFilesAction() {
		// Toggle: pressed shows everything through allFilesFilter, released clears the filter.
		boolean pressed = !showFilesButton.isPressed();
		showFilesButton.setPressed(pressed, true);
		if (pressed) {
			fileList.setSelectedFileFilter(allFilesFilter);
		} else {
			fileList.setSelectedFileFilter(null);
		}
	}

	/**
	 * Dialog can handle eventType.
	 */
	protected void addEventHandler() {
		super.addEventHandler();
		// Enter key should do the same thing as pushing the okButton
		directoryTree.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				okDialog();
			}
		});
	}

                /**
     * Returns a start directory which already exists. Goes up in the
     * directory structure until a directory is found which exists. If no
     * existing parent directory is found, the current directory is used.
     * 
     * @param dir Directory to check.
     * @return startDir
     */
    private File getExistingStartDir(final File dir) {
    	// Made absolute first so getParentFile can walk the whole path. For a relative "a/b" the
    	// walk would reach null after "a".
    	File startDir = dir.getAbsoluteFile();
        while (!startDir.exists()) {
          startDir = startDir.getParentFile();
          if (startDir == null) {
              // Falls back to the working directory, which new File("") resolves to once made
              // absolute.
              startDir = new File("").getAbsoluteFile();
          }
    	}
    	return startDir;
    }


}
