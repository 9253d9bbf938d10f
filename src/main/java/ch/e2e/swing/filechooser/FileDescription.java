package ch.e2e.swing.filechooser;

import javax.swing.Icon;

/**
 * Describes the files of an extension for <code>E2EFileView</code>; a null
 * answer means "not given".
 */
public interface FileDescription {

  /**
   * @return the icon of the files, or null.
   */
  Icon getIcon();

  /**
   * @return the description of the files, or null.
   */
  String getDescription();

  /**
   * @return the description of the file type, or null.
   */
  String getTypeDescription();

  /**
   * @return whether the files can be traversed, or null.
   */
  Boolean isTraversable();
}
