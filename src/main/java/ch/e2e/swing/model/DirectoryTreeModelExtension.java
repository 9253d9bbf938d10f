package ch.e2e.swing.model;

import ch.e2e.resource.Properties;

import java.io.File;

/**
 * <code>DirectoryTreeModelExtension</code> is an extension for the
 * <code>DirectoryTreeModel</code>.
 */
public interface DirectoryTreeModelExtension extends FileChooserModelExtension {
    /**
     * Get the properties for the extension.
     * @return the properties for this extension.
     */
    Properties getPropertiesExtension();

    /**
     * Get the type for the file.
     * @param file the file.
     * @return the type for the file.
     */
    int getType(File file);

    /**
     * Get a description for the type.
     * @param type the type.
     * @return a description for the type.
     */
    String getTypeString(int type);

    /**
     * Check, if the file can be expanded.
     * @param file the file to check.
     * @return <code>true</code> if the file is expandable.
     */
    boolean isExpandable(File file);

}
