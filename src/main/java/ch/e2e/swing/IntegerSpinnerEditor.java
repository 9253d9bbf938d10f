package ch.e2e.swing;

import ch.e2e.gui.event.InputFieldEvent;
import ch.e2e.gui.event.InputFieldListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Bindet einen JSpinner ein, der in der Lage ist ein Integer festzuhalten.
 *
 * Diese Klasse erleichtert die Arbeit, indem sie bereits den entsprechenen
 * ChangeListener des Spinners beinhaltet.
 *
 */
public class IntegerSpinnerEditor  implements ChangeListener {

    private InputIntegerField textField;
  private SpinnerNumberModel spinnerModel;
  /**
   * Set while the text field writes its value into the model, so that the resulting change event
   * does not write the same value back into the field.
   */
  private boolean internalChange=false;


  /**
   * Der Konstruktur erstellt ein SpinnerEditor f&uuml;r das entsprechende Spinner-Modell.
   * Der max/min Wert des InputIntegerFields wird dabei aus dem Spinner-Modell gelesen.
   * @param spinnerModel Jene Datengrundlage die durch den SpinnerEditor gefodert wird.
   */
  public IntegerSpinnerEditor(SpinnerNumberModel spinnerModel) {
    this.spinnerModel=spinnerModel;
    Number min= (Number)spinnerModel.getMinimum();
    Number max= (Number)spinnerModel.getMaximum();
    // A model without a minimum or maximum leaves the field open on that side, using the full int
    // range.
    textField=new InputIntegerField(min == null ? Integer.MIN_VALUE : min.intValue(), max == null ? Integer.MAX_VALUE : max.intValue() );
    textField.setValue(spinnerModel.getValue());
    textField.addInputFieldListener(new InputFieldListener() {
      @Override
	public void inputFieldChanged(InputFieldEvent e) {
        // The flag must be set before setValue, because the model fires its change while setValue
        // runs.
        internalChange=true;
        Object value=textField.getValue();
        // An empty or unparsable entry that gives null leaves the model at its last value.
        if ( value!=null ) {
          spinnerModel.setValue(value);
        }
        internalChange=false;
      }
    });
  }


  /**
   * Gibt das InputIntegerField zur&uuml;ck, das f&uuml;r die Eingabe zu stande kommt.
   * @return Das InputIntegerField das verwendet wird um Zahlen zu editieren.
   */
  public InputIntegerField getTextField() {
    return textField;
  }


  /**
   * Zu &Auml;nderungen des Inhalts des Spinners werden diese direkt ans
   * InputIntegerField weitergereicht, es sei, denn die &Auml;nderung
   * ist durch das InputIntegerField ausgel&ouml;nt worden.
   * @param e ChangeEvent
   */
  @Override
  public void stateChanged(ChangeEvent e) {
    if ( internalChange==false ) {
      // The event source is cast to JSpinner, so this editor must be registered on the spinner
      // itself, not on its model.
      JSpinner spinner=(JSpinner)e.getSource();
      getTextField().setValue(spinner.getValue());
    }
  }

    public Object getContent() {
        return textField.getContent();
    }

    public void setContent(Object content) {
        textField.setContent(content);
    }

    public void setEditable(boolean editable) {
        textField.setEditable(editable);
    }

    public void removeInputFieldListener(InputFieldListener listener) {
        textField.removeInputFieldListener(listener);
    }

    public void addInputFieldListener(InputFieldListener listener) {
        textField.addInputFieldListener(listener);
    }

    public void setMinimum(int minimum) {
        // The model and the field get the same bound, so the field never accepts a value the model
        // would refuse.
        spinnerModel.setMinimum(new Integer(minimum));
    textField.setMinimum(minimum);
  }

    public void setMaximum(int maximum) {
        spinnerModel.setMaximum(new Integer(maximum));
    textField.setMaximum(maximum);
  }
}
