/*
 * Builds a horizontal row of icon buttons for a directory chooser. The bit mask passed to the
 * constructor decides which buttons exist, and buttons left out stay null. When the base panel
 * reports a selection, selectDirectory enables or presses the buttons that exist to match that
 * directory. Up reports the parent as the new selection through fireDirectorySelected. Home is
 * added with the user home directory rather than a listener. New and delete pass the current
 * directory to the registered DirectoryActionListener chain, while show-folders and show-files do
 * nothing when clicked.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.io.FileUtilities;
import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.event.DirectoryActionEvent;
import ch.e2e.swing.event.DirectoryActionEventMulticaster;
import ch.e2e.swing.event.DirectoryActionListener;
import ch.e2e.swing.model.Directory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SmallDirectoryButtonPanel extends DirectoryButtonPanel
{
    /**
     * Bit flags for the constructor's mask, combined with |; for example UP | HOME is 0x03 and
     * creates only those two buttons.
     */
    public final static int UP = 0x01;
    public final static int HOME = 0x02;
    public final static int NEW = 0x04;
    public final static int DELETE = 0x08;
    public final static int SHOW_FOLDERS = 0x10;
    public final static int SHOW_FILES = 0x20;
    /**
     * ALL is 0x3F, every flag set, so every button is created.
     */
    public final static int ALL = UP | HOME | NEW | DELETE | SHOW_FOLDERS | SHOW_FILES;

    private MouseOverButton upButton; // Button to go up one directory.
    private MouseOverButton homeButton; // Button to go to home directory of user.
    private MouseOverButton deleteButton; // Button to delete directory, if empty.
    private MouseOverButton newButton; // Button to create a new directory.
    private MouseOverButton showFoldersButton; // Button to show sub-folders of current dir.
    private MouseOverButton showFilesButton; // Button to show files of current dir.
    private DirectoryActionListener directoryActionListener; // Listener to notify about actions.

    /**
     * buttons is a mask of the flags above; any bits outside them are ignored by createGui.
     */
    public SmallDirectoryButtonPanel(int buttons)
    {
        super(HORIZONTAL);
        createGui(buttons);
    }

    /**
     * Add a directory action listener.
     *
     * @param directoryActionListener The directory action listener to add.
     */
    public void addDirectoryActionListener(DirectoryActionListener directoryActionListener)
    {
        // The multicaster folds all listeners into this one field, so null means none are
        // registered, which is what the fire methods check.
        this.directoryActionListener = DirectoryActionEventMulticaster.addListener(this.directoryActionListener, directoryActionListener);
    }

    /**
     * Remove a directory action listener.
     *
     * @param directoryActionListener The directory action listener to remove.
     */
    public void removeDirectoryActionListener(DirectoryActionListener directoryActionListener)
    {
        this.directoryActionListener = DirectoryActionEventMulticaster.removeListener(this.directoryActionListener, directoryActionListener);
    }

    /**
     * Called when a directory is selected. Is adjusting the directory buttons,
     * like the up button, home button, new button and delete button.
     *
     * @see DirectoryButtonPanel#selectDirectory
     */
    @Override
    protected void selectDirectory(Directory selectedDirectory)
    {
        // Each block checks for null because buttons not requested in the mask are never created.
        // Up is disabled when the directory has no parent, which is the case for the global root.
        if (upButton != null)
        {
            if (selectedDirectory.getParent() == null)
                upButton.setEnabled(false);
            else
                upButton.setEnabled(true);
        }

        // Delete is enabled only for a real directory that is empty and writable; the null check
        // comes first because the root has no File.
        if (deleteButton != null)
            deleteButton.setEnabled(selectedDirectory.getDir() != null && FileUtilities.isEmpty(selectedDirectory.getDir()) && selectedDirectory.getDir().canWrite());

        // Home shows as pressed when the selection equals the user home; at the root its state is
        // left unchanged.
        if (homeButton != null && selectedDirectory.getDir() != null)
            homeButton.setPressed(selectedDirectory.getDir().equals(FileChooserConstants.USER_HOME));

        // A new directory needs a real parent, so new is disabled at the root.
        if (newButton != null)
            newButton.setEnabled(selectedDirectory.getDir() != null);
    }

    /**
     * parentFile is the current selection, which becomes the parent of the new directory.
     */
    private void fireCreateNewDirectory(Directory parentFile)
    {
        if (directoryActionListener != null)
            directoryActionListener.createNewDirectory(new DirectoryActionEvent(this, parentFile, DirectoryActionEvent.CREATE_NEW_ACTION));
    }

    private void fireDeleteDirectory(Directory selectedDirectory)
    {
        if (directoryActionListener != null)
            directoryActionListener.deleteDirectory(new DirectoryActionEvent(this, selectedDirectory, DirectoryActionEvent.DELETE_ACTION));
    }

    private void createGui(int buttons)
    {
        // Each test checks one bit; for example with buttons 0x05, UP and NEW pass while HOME
        // fails.
        if ((buttons & UP) == UP)
        {
            upButton = addButton(folderUpIcon, new ActionListener()
            {
                public void actionPerformed(ActionEvent ev)
                {
                    // selectedDirectory is state inherited from the base panel; when nothing is
                    // selected the click does nothing.
                    if (selectedDirectory != null)
                        fireDirectorySelected(selectedDirectory.getParent());
                }
            });
        }
        if ((buttons & HOME) == HOME)
            homeButton = addButton(folderHomeIcon, FileChooserConstants.USER_HOME);
        if ((buttons & NEW) == NEW)
        {
            newButton = addButton(folderNewIcon,
                                  new ActionListener()
                                  {
                                      public void actionPerformed(ActionEvent ev)
                                      {
                                          // The current selection is forwarded as it is, even when
                                          // it is null.
                                          fireCreateNewDirectory(selectedDirectory);
                                      }
                                  });
        }
        if ((buttons & DELETE) == DELETE)
        {
            deleteButton = addButton(folderDeleteIcon,
                                     new ActionListener()
                                     {
                                         public void actionPerformed(ActionEvent ev)
                                         {
                                             fireDeleteDirectory(selectedDirectory);
                                         }
                                     });
        }
        if ((buttons & SHOW_FOLDERS) == SHOW_FOLDERS)
        {
            // The button is shown, but clicking it has no effect.
            showFoldersButton = addButton(showFoldersIcon,
                                          new ActionListener()
                                          {
                                              public void actionPerformed(ActionEvent ev)
                                              {
                                                  // Do nothing.
                                              }
                                          });
        }
        if ((buttons & SHOW_FILES) == SHOW_FILES)
        {
            showFilesButton = addButton(showFilesIcon,
                                        new ActionListener()
                                        {
                                            public void actionPerformed(ActionEvent ev)
                                            {
                                                // Do nothing.
                                            }
                                        });
        }
    }

}
