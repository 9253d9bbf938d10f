package ch.e2e.swing.filechooser;

import java.io.File;

/**
 * Some useful constants.
 */
public interface FileChooserConstants {

    /** 
     * check for windows system.
     */
    boolean WINDOWS = System.getProperty("os.name").toLowerCase().indexOf("win") != -1;

    /** user home directory. */
    File USER_HOME = new File(System.getProperty("user.home"));


    /**
     * Desktop directory in the user home directory on windows systems,
     * {@code null} if not on windows or if it does not exist.
     */
    File DESKTOP = (!WINDOWS || !(new File(USER_HOME, "DESKTOP").exists())) ?
        null : new File(USER_HOME, "DESKTOP");
}
