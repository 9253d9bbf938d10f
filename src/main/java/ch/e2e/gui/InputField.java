package ch.e2e.gui;

import ch.e2e.gui.event.InputFieldListener;

/**
 * This interface describes an input field of a form, offering a unified way to
 * read and write the information shown in the GUI.
 */
public interface InputField {
  /**
   * Gets the visualized content of the input field.
   * 
   * @return the content
   */
  public Object getContent();

  /**
   * Sets the content of the input field.
   * 
   * @param content
   *          the content
   */
  public void setContent(Object content);

  /**
   * Sets the input field to editable mode.
   * 
   * @param isEditable
   *          if true the content is editable
   */
  public void setEditable(boolean isEditable);

  /**
   * Adds the input field listener.
   * 
   * @param listener
   *          the listener
   */
  public void addInputFieldListener(InputFieldListener listener);

  /**
   * Removes the input field listener.
   * 
   * @param listener
   *          the listener
   */
  public void removeInputFieldListener(InputFieldListener listener);
}
