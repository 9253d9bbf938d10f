package ch.e2e.swing.model;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.Icon;

/**
 * <code>FileChooserModelExtension</code> is the interface for file chooser
 * model extensions.
 */
public interface FileChooserModelExtension {
    /**
     * Get the icon for the file.
     * @param file the file.
     * @return the icon for the file.
     */
    Icon getIcon(File file);

    /**
     * Get the font for the file.
     * @param file the file.
     * @param originalFont the original font
     * @return the font to use for that file.
     */
    Font getFont(File file, Font originalFont);

    /**
     * Get the color for the file.
     * @param file the file.
     * @return the color for the file.
     */
    Color getColor(File file);
}
