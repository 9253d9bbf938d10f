package ch.e2e.swing;

import ch.e2e.gui.InputField;
import ch.e2e.gui.event.InputFieldListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * JSpinner mit einem Integer Wertebereich
 *
 */
public class IntegerSpinner extends JSpinner implements InputField {
    
    private IntegerSpinnerEditor editor;
    
    public IntegerSpinner(SpinnerNumberModel model) {
        super(model);
        editor = new IntegerSpinnerEditor(model);
        setEditor(editor.getTextField());
        addChangeListener(editor);
    }
    
    public Object getContent() {
        return editor.getContent();
    }
    
    public void setContent(Object value) {
        editor.setContent(value);
    }
    
    /**
     * Markiert diese Komponente als editierbar oder readonly.
     * @param b Im editierbaren Zustand ist <code>true</code>.
     */
    public void setEditable(boolean b) {
        setEnabled(b);
        editor.setEditable(b);
    }
    
    /**
     * Diese Methode entfernt den angegebenen <code>InputListenener</code> als
     * Beobachter.
     * @param listener Listener, der die InputChanges des InputFeldes nicht mehr erhalten soll.
     */
    public void removeInputFieldListener(InputFieldListener listener) {
        editor.removeInputFieldListener(listener);
    }

    /**
     * Diese Methode fügt einen <code>InputListenener</code> als
     * Beobachter hinzu.
     * @param listener Listener, der die InputChanges des InputFeldes erhalten soll.
     */
    public void addInputFieldListener(InputFieldListener listener) {
        editor.addInputFieldListener(listener);
    }
    
    public void setMinimum(int minimum){
        editor.setMinimum(minimum);        
    }
    
    public void setMaximum(int maximum){
        editor.setMaximum(maximum);
    }
}
