package ch.e2e.swing.filechooser;

import ch.e2e.resource.ImageLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

/**
 * An <code>E2EFileView</code> for the E2E file chooser. Icons, descriptions,
 * type descriptions and traversability can be registered per file extension;
 * otherwise the system icon or the default behaviour is used.
 */
public class E2EFileView extends FileView {

  /** Icons table. */
  private HashMap<String, Icon> iconTable;

  /** Descriptions table. */
  private HashMap<String, String> descriptionTable;

  /** TypeDescriptions table. */
  private HashMap<String, String> typeDescriptionTable;

  /** Extension ,traversable table. */
  private HashMap<String, Boolean> traversableTable;

  /** Plaf independent System File Manager. */
  private FileSystemView fileSystemView;

  /**
   * Icon for new (not existing) file. Shown when a file of a type that is
   * not registered is not existing.
   */
  private ImageIcon newFile;

  /** Icon for unknown file. */
  private ImageIcon unknownFile;


  /**
   * Constructor for the class.
   */
  public E2EFileView() {
    fileSystemView = FileSystemView.getFileSystemView();

    iconTable = new HashMap<>();
    descriptionTable = new HashMap<>();
    typeDescriptionTable = new HashMap<>();
    traversableTable = new HashMap<>();

    registerIcon("wsdl", "ch/e2e/swing/filechooser/file.wsdl.gif");

    unknownFile = ImageLoader.loadIcon("ch/e2e/swing/filechooser/file.unknown.gif", true,
      getClass().getClassLoader());
    newFile = ImageLoader.loadIcon("ch/e2e/swing/filechooser/file.new.gif", true, getClass().getClassLoader());
  }


  /**
   * Register whole file description.
   *
   * @param fileExtension   registered to the given file extension.
   * @param fileDescription file description.
   */
  public void registerFileDescription(String fileExtension, FileDescription fileDescription) {

    fileExtension = fileExtension.toLowerCase();
    Icon icon = fileDescription.getIcon();
    if (icon != null) {
      iconTable.put(fileExtension, icon);
    }

    String description = fileDescription.getDescription();
    if (description != null) {
      descriptionTable.put(fileExtension, description);
    }

    String typeDescription = fileDescription.getTypeDescription();
    if (typeDescription != null) {
      typeDescriptionTable.put(fileExtension, typeDescription);
    }
    Boolean traversable = fileDescription.isTraversable();
    if (traversable != null) {
      traversableTable.put(fileExtension, traversable);
    }
  }

  /**
   * Register icon to related file extension.
   *
   * @param fileExtension file extension,
   * @param imageName     name of icon.
   */
  public void registerIcon(String fileExtension, String imageName) {
    registerIcon(fileExtension, imageName, E2EFileView.class.getClassLoader());
  }

  /**
   * Register icon to related file extension.
   *
   * @param fileExtension file extension,
   * @param imageName     name of icon.
   * @param loader        ClassLoader for loading image name
   */
  public void registerIcon(String fileExtension, String imageName, ClassLoader loader) {
    registerIcon(fileExtension, ImageLoader.loadIcon(imageName, true, loader));
  }

  /**
   * Register icon to related file extension.
   *
   * @param fileExtension file extension,
   * @param icon          image of icon.
   */
  public void registerIcon(String fileExtension, Icon icon) {
    iconTable.put(fileExtension.toLowerCase(), icon);
  }

  /**
   * Return icon for file.
   *
   * @param file file.
   * @return icon for file.
   */
  public Icon getIcon(File file) {
    Icon result;

    if (file.isDirectory()) {
      result = fileSystemView.getSystemIcon(file);
    } else {
      String extension = getExtension(file);
      result = iconTable.get(extension);
      if (result == null && !file.exists()) {
        result = newFile;
      }
      if (result == null) {
        result = fileSystemView.getSystemIcon(file);
        if (result == null) {
          // obtain the system icon from an empty temporary file with the same extension
          try {
            File tmpFile = File.createTempFile("e2e", '.' + extension);
            tmpFile.deleteOnExit();

            FileWriter writer = new FileWriter(tmpFile);
            writer.append("");
            writer.close();

            result = fileSystemView.getSystemIcon(tmpFile);
          } catch (IOException ex) {
            // no system icon available
          }
        }
        if (result != null) {
          iconTable.put(extension, result);
        }
      }
      if (result == null) {
        result = unknownFile;
      }
    }
    return result;
  }

  /**
   * Return description of file.
   *
   * @param f file.
   * @return description of file.
   */
  public String getDescription(File f) {
    String description = descriptionTable.get(getExtension(f));
    if (description == null) {
      description = super.getDescription(f);
    }
    return description;
  }

  /**
   * Return type of file.
   *
   * @param f file.
   * @return type of file.
   */
  public String getTypeDescription(File f) {
    String result = typeDescriptionTable.get(getExtension(f));
    if (result == null) {
      result = super.getTypeDescription(f);
    }
    return result;
  }

  /** {@inheritDoc} */
  public Boolean isTraversable(File f) {
    Boolean result = traversableTable.get(getExtension(f));
    if (result == null) {
      result = super.isTraversable(f);
    }
    return result;
  }


  protected FileSystemView getFileSystemView() {
    return fileSystemView;
  }

  /**
   * Set the file system view used to obtain system icons.
   *
   * @param fileSystemManager the file system view.
   */
  protected void setFileSystemView(FileSystemView fileSystemManager) {
    this.fileSystemView = fileSystemManager;
  }


  /**
   * Gets the file extension of a file.
   *
   * @param file file.
   * @return file extension of file.
   */
  private String getExtension(File file) {
    String filename = file.getName();
    int index = filename.lastIndexOf('.');
    String result;
    if (index == -1) {
      result = filename;
    } else {
      result = filename.substring(index + 1);
    }
    return result.toLowerCase();
  }
}
