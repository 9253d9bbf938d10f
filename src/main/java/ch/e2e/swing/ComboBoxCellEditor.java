/*
 * Table cell editor that edits with a JComboBox built from a model, an enum class, an array, a
 * Vector or nothing.
 */
package ch.e2e.swing;

import ch.e2e.swing.model.EnumComboBoxModel;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * ComboBox cell editor
 */
@SuppressWarnings("serial")
public class ComboBoxCellEditor extends DefaultCellEditor {

	public ComboBoxCellEditor(ComboBoxModel model) {
		super(new JComboBox(model));
	}
	
	/**
	 * Wraps the enum class in an EnumComboBoxModel and delegates to the model constructor.
	 */
	public <E extends Enum<E>> ComboBoxCellEditor(Class<E> enumClass) {
		this(new EnumComboBoxModel(enumClass));
	}

	public ComboBoxCellEditor(Object[] items) {
		super(new JComboBox(items));
	}

	public ComboBoxCellEditor(Vector<?> items) {
		super(new JComboBox(items));
	}

	public ComboBoxCellEditor() {
		super(new JComboBox());
	}
}
