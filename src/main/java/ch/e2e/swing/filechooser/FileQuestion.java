package ch.e2e.swing.filechooser;

import java.io.File;

/**
 * A file question should return an appropriate question for a file.
 */
public interface FileQuestion {


  /**
   * This method is called if a file exists.
   *
   * @param file The file which exists.
   * @return A message concerning the file.
   */
  String getQuestion(File file);

}
