/*
 * Presents every constant of an enum class as combo box entries in declaration order and tracks
 * one selected constant. Constants are read once at construction; selection accepts a constant or
 * anything whose string form names one, and notifies listeners.
 */
package ch.e2e.swing.model;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * <code>EnumComboBoxModel</code> is a combo box model to use with enums.
 */
public class EnumComboBoxModel<E extends Enum<E>> extends AbstractListModel
        implements ComboBoxModel {

    private final Class<E> enumClass;
    private final E[] enumConstants;
    private E selectedItem;

    /**
     * Create a new <code>EnumComboBoxModel</code>.
     * @param enumClass the enum class to model.
     */
    public EnumComboBoxModel(final Class<E> enumClass) {
        this.enumClass = enumClass;
        // Cached once; getSize and getElementAt index this array, so valid indexes run from zero
        // to its length minus one.
        this.enumConstants = enumClass.getEnumConstants();

        // An enum without constants leaves the selection null.
        if (getSize() > 0) {
            selectedItem = this.enumConstants[0];
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSize() {
        return enumConstants.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getElementAt(final int index) {
        return enumConstants[index];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelectedItem(final Object anItem) {
        try {
            // Other input is matched by name, so the string "RED" selects constant RED; an unknown
            // name or null makes valueOf throw, and the catch keeps the previous selection without
            // firing an event.
            selectedItem = enumClass.isInstance(anItem) ? (E)anItem :
                        Enum.valueOf(enumClass, String.valueOf(anItem));
            fireContentsChanged(this, 0, getSize());
        } catch (final Exception ex) {
            // noop
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }
}
