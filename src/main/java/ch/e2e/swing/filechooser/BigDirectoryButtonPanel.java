/*
 * Shows large buttons for the desktop and user home directories, stacked vertically, and keeps the
 * matching one drawn as pressed when a directory is selected. The desktop button exists only when
 * FileChooserConstants.DESKTOP is non-null, so every use of it is guarded.
 */
package ch.e2e.swing.filechooser;

import ch.e2e.swing.MouseOverButton;
import ch.e2e.swing.border.SmallBevelBorder;
import ch.e2e.swing.model.Directory;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Panel showing the big directory buttons.
 */
public class BigDirectoryButtonPanel extends DirectoryButtonPanel {

    /**
     * Buttons for home-directory
     */
    private MouseOverButton homeButton;

    /**
     * Button for desktop directory
     */
    private MouseOverButton desktopButton;

    /**
     * Creates a new bigDirectoryButtonPanel.
     */
    public BigDirectoryButtonPanel() {
        super(VERTICAL);
        createGui();
    }

    protected void selectDirectory(final Directory selectedDirectory) {
        // A Directory without a file leaves both buttons as they were.
        if (selectedDirectory.getDir() != null) {
            // Null when createGui skipped the desktop button.
            if (desktopButton != null) {
                desktopButton.setPressed(selectedDirectory.getDir().
                                         equals(FileChooserConstants.DESKTOP));
            }
            // Matching is by equals, so selecting USER_HOME presses home and releases desktop, and
            // any other directory releases both.
            homeButton.setPressed(selectedDirectory.getDir().
                                  equals(FileChooserConstants.USER_HOME));
        }
    }

    /**
     * Creates the gui.
     */
    private void createGui() {
        setBackground(new Color(153, 153, 153));
        setBorder(new CompoundBorder(new SmallBevelBorder(BevelBorder.LOWERED),
                                     new EmptyBorder(5, 5, 5, 5)));
        if (FileChooserConstants.DESKTOP != null) {
            desktopButton = addButton(folderDesktopBigIcon,
                                      FileChooserConstants.DESKTOP, false);
        }
        homeButton = addButton(folderHomeBigIcon, FileChooserConstants.USER_HOME, false);
        ((GridLayout) buttonPanel.getLayout()).setHgap(5);
        ((GridLayout) buttonPanel.getLayout()).setVgap(5);
    }

}
