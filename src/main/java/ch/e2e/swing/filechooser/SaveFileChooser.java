package ch.e2e.swing.filechooser;

import ch.e2e.swing.QuestionDialog;
import ch.e2e.swing.util.FileChooserFilter;

import java.io.File;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A save file chooser handles a file chooser control where the user can select
 * or type a file.
 */
public class SaveFileChooser
    extends FileChooser {

  private QuestionDialog overwriteDialog;
  private QuestionDialog defaultOverwriteDialog;
  /**
   * question and autoextend are set per saveFile call and read later by doOnOk.
   */
  private FileQuestion   question;
  private boolean        autoextend;



  /**
   * Creates a new save file chooser.
   *
   * @param owner The owner frame. This frame is blocked during the chooser is
   *        opened.
   * @param title The title String of the chooser.
   * @param internalTitle The internal title String of the titlebox.
   * @param subtitle The subtitle String. This String describes the task of the
   *        FileChooser.
   */
  public SaveFileChooser(JFrame owner,
                         String title,
                         String internalTitle,
                         String subtitle) {
    super(owner, title, internalTitle, subtitle);
  }


  /**
   * Creates a new save file chooser.
   *
   * @param owner The owner dialog. This dialog is blocked during the chooser is
   *        opened.
   * @param title The title String of the chooser.
   * @param internalTitle The internal title String of the titlebox.
   * @param subtitle The subtitle String. This String describes the task of the
   *        FileChooser.
   */
  public SaveFileChooser(JDialog owner,
                         String title,
                         String internalTitle,
                         String subtitle) {
    super(owner, title, internalTitle, subtitle);
  }


  /**
   * Creates a new save file chooser.
   *
   * @param owner The owner frame. This frame is blocked during the chooser is
   *        opened.
   * @param title The title String of the chooser.
   * @param internalTitle The internal title String of the titlebox.
   * @param subtitle The subtitle String. This String describes the task of the
   *        FileChooser.
   * @param icon The icon of the dialog.
   */
  public SaveFileChooser(JFrame owner,
                         String title,
                         String internalTitle,
                         String subtitle,
                         Icon icon) {
    super(owner, title, internalTitle, subtitle, icon);
  }


  /**
   * Creates a new save file chooser.
   *
   * @param owner The owner dialog. This dialog is blocked during the chooser is
   *        opened.
   * @param title The title String of the chooser.
   * @param internalTitle The internal title String of the titlebox.
   * @param subtitle The subtitle String. This String describes the task of the
   *        FileChooser.
   * @param icon The icon of the dialog.
   */
  public SaveFileChooser(JDialog owner,
                         String title,
                         String internalTitle,
                         String subtitle,
                         Icon icon) {
    super(owner, title, internalTitle, subtitle, icon);
  }

  
  /**
   * Replaces the default overwrite question with one carrying these texts. It takes the chooser's
   * current locale.
   */
  public void createOverwriteDialog(String title, String internalTitle, String subtitle, Icon icon) {
    overwriteDialog = new QuestionDialog(this,
                                         title,
                                         internalTitle,
                                         subtitle,
                                         QuestionDialog.YES_NO,
                                         icon);
    overwriteDialog.setLocale(getLocale());
  }


  /**
   * Sets the selected file and opens the file-chooser.
   *
   * @param selectedFile The selected file.
   * @param includeAllFiles If true a filter for all files is included in the list
   *        of filters (if the default filter-list is used as fileFilterList.
   * @param question A file question for the question handler.
   */
  public File saveFile(File selectedFile, boolean includeAllFiles, FileQuestion question) {
    return saveFile(selectedFile, includeAllFiles, question, false);
  }


  /**
   * Sets the selected file and opens the file-chooser.
   *
   * @param selectedFile The selected file.
   * @param includeAllFiles If true a filter for all files is included in the list
   *        of filters (if the default filter-list is used as fileFilterList.
   * @param question A file question for the question handler.
   * @param autoextend If true and the selected file name has not an appropriate
   *        file-extension for the selected file-filter this file-extension is
   *        automatically added to the displayed file-name.
   */
  public File saveFile(File selectedFile, boolean includeAllFiles, FileQuestion question, boolean autoextend) {
    // question must be non-null whenever the chosen file may already exist, since doOnOk asks it
    // for the message.
    this.question = question;
    this.autoextend = autoextend;
    return selectFile(selectedFile, includeAllFiles);
  }


  /**
   * Only the first typed file is checked. The extension is added before the existence test, so the
   * overwrite question concerns the name that ends up in the text field.
   */
  public boolean doOnOk() {
    if (fileTextField.getFiles().length > 0) {
      File selectedFile = fileTextField.getFiles()[0];
      if (autoextend) {
        selectedFile = checkFileExtension(selectedFile);
      }
      if (selectedFile.exists()) {
        if (overwriteDialog == null) {
          // Without a custom dialog, a plain one is built on first need.
          return getDefaultOverwriteDialog().doQuestion(question.getQuestion(selectedFile));
        }
        else {
          return overwriteDialog.doQuestion(question.getQuestion(selectedFile));
        }
      }
      else {
        // A file that does not exist yet needs no confirmation.
        return true;
      }
    }
    else {
      // With no file typed, OK is refused.
      return false;
    }
  }

  /**
   * Keeps both overwrite dialogs in the chooser's locale, including ones created before the
   * change.
   */
  public void setLocale(Locale locale) {
    super.setLocale(locale);
    if (overwriteDialog != null) {
      overwriteDialog.setLocale(locale);
    }
    if (defaultOverwriteDialog != null) {
      defaultOverwriteDialog.setLocale(locale);
    }
  }


  /**
   * Compares case-insensitively and appends the filter's extension when it is missing. With an
   * extension of ".txt", "report" becomes "report.txt", while "Report.TXT" is kept. The text field
   * shows the new name so it matches the file used. A selected filter must be present.
   */
  private File checkFileExtension(File selectedFile) {
    String absolutePath = selectedFile.getAbsolutePath();
    FileChooserFilter selectedFilter = getSelectedFileFilter();
    if (!absolutePath.toLowerCase().endsWith(selectedFilter.getExtension().toLowerCase())) {
      absolutePath += selectedFilter.getExtension();
      selectedFile = new File(absolutePath);
      fileTextField.setText(selectedFile.getName());
    }
    return selectedFile;
  }


  /**
   * Lazily created with empty texts and no icon. The message itself comes from the FileQuestion.
   */
  private QuestionDialog getDefaultOverwriteDialog() {
    if (defaultOverwriteDialog == null) {
      defaultOverwriteDialog = new QuestionDialog(this, "", "", "", QuestionDialog.YES_NO, null);
      defaultOverwriteDialog.setLocale(getLocale());
    }
    return defaultOverwriteDialog;
  }
}
