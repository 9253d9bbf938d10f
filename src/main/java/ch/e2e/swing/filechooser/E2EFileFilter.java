package ch.e2e.swing.filechooser;

import javax.swing.filechooser.FileFilter;

/**
 * A super file filter for a E2EFileChooser.
 * <p>
 * It can be used both as a {@link javax.swing.filechooser.FileFilter}
 * and as a {@link java.io.FileFilter}.
 */
public abstract class E2EFileFilter extends FileFilter implements java.io.FileFilter {

    /**
     * Return the default extension of a set of files descripted by this filter.
     *
     * @return default extension.
     */
    public abstract String getDefaultExtension();
}
