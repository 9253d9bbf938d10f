package ch.e2e.swing.model;

import ch.e2e.io.FileUtilities;
import ch.e2e.swing.filechooser.FileChooserConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Node in a cached tree of directories. subdirs also holds nodes added for paths that were not on
 * disk, while existingDirs holds only nodes that exist. Both lists are set together and kept
 * sorted.
 */
public class Directory
{
    /**
     * The system root has no File and no parent; its children are File.listRoots(), read once when
     * the class loads.
     */
    private static Directory systemRoot = new Directory(); // The global root, always containing all disk drives.
    private Directory parent; // Parent of this directory.
    private File dir; // The directory of this object.
    private ArrayList subdirs; // All sub-directories.
    private ArrayList existingDirs; // All existing sub-directories.
    /**
     * Timestamp of dir at the last listing; a newer value on disk causes getSubdirs to list again.
     */
    private long lastModified = -1; // Last modified of this folder.

    /**
     * A value of -1 means not yet computed. Otherwise 0 is the system root, 1 a drive root on
     * Windows, and 2 any other directory, unless the extension supplies its own value.
     */
    private int type = -1; // Type of this folder.

    // ********************************* Constructors ************************************************

    private Directory(File dir)
    {
        super();
        this.dir = dir;
        loadSubdirs();
    }

    /**
     * Constructor for root directory.
     */
    private Directory()
    {
        super();
        // dir is null here, so getSubdirs never reloads these roots after this first fill.
        fillLists(File.listRoots());
    }

    /**
     * Constructor for a sub-directory with the given parent.
     */
    private Directory(File dir, Directory parent)
    {
        // Child nodes read nothing from disk until their sub-directories are first asked for.
        super();
        this.dir = dir;
        this.parent = parent;
    }

    // ********************************** Getter and Setter ****************************************

    /**
     * Get the system root, containing all file system roots.
     *
     * @return The system root.
     */
    public static Directory getRoot()
    {
        return systemRoot;
    }

    /**
     * Get the Directory as root directory. Therefore a new Directory will be created with the given
     * directory as root. If the directory is null the system root directory will be returned.
     *
     * @param dir The directory to show as root.
     * @return The directory as root.
     */
    public static Directory getAsRoot(File dir)
    {
        if (dir == null)
            return systemRoot;
        // A fresh node every call, outside the system root tree and without a parent.
        return new Directory(dir);
    }

    /**
     * Get the directory. A new instance is created only when the directory does not exists yet (Note
     * that the temporary roots aren't accurate then in some cases!).
     *
     * @param dir The directory to get.
     * @return The Directory object.
     */
    public static Directory getDirectory(File dir)
    {
        Directory result;
        if (dir == null)
            result = systemRoot;
        else
        {
            // Walking from the system root always starts the path with the root itself and creates
            // missing nodes, so the array is never null or empty.
            Directory[] path = systemRoot.getPath(dir);
            result = path[path.length - 1];
        }
        return result;
    }

    /**
     * Get the type as number. Will set type once, then use cache.
     *
     * @return The type as number.
     */
    public int getType(DirectoryTreeModelExtension treeModelExtension)
    {
        // The first extension passed decides the type; later calls ignore their argument.
        return type == -1 ? setType(treeModelExtension) : type;
    }

    private int setType(DirectoryTreeModelExtension treeModelExtension)
    {
        if (dir == null)
            type = 0;
        else
        {
            // An extension result of -1 means "use the default" below.
            type = treeModelExtension == null ? -1 : treeModelExtension.getType(dir);
            if (type == -1)
                type = isRoot() && FileChooserConstants.WINDOWS ? 1 : 2;
        }
        return type;
    }

    /**
     * Get the parent of this directory.
     *
     * @return The parent or null if this is the global root.
     */
    public Directory getParent()
    {
        return parent;
    }

    /**
     * Get the directory File object.
     *
     * @return The directory, or null, if this is the root.
     */
    public File getDir()
    {
        return dir;
    }

    /**
     * Get the sub-dir of this directory with the given directory.
     *
     * @return The Directory, or null, if there is no such sub-directory.
     */
    public Directory getSubdir(File subdir)
    {
        Directory directory = null;

        // getSubdirs() must run first because the loop reads the field it may reload.
        int length = getSubdirs().size();
        for (int i = 0; i < length; i++)
        {
            if (((Directory) subdirs.get(i)).getDir().equals(subdir))
            {
                directory = (Directory) subdirs.get(i);
                break;
            }
        }

        return directory;
    }

    /**
     * Get the path for this directory specified by path.
     */
    public Directory[] getPath(File directory)
    {
        Directory[] path = null;

        // set dirs of the path, with this directory as the first one.
        File[] paths = FileUtilities.getPathToRoot(directory);

        // find with which directory the path should start in the given path.
        // this directory must exists in the path (obviously :)
        int index = -1;
        if (dir != null)
        {
            for (int i = 0; i < paths.length; i++)
            {
                // Paths are root first, so everything up to and including this dir is dropped.
                // With this = /a and paths [/, /a, /a/b] the index is 2 and [/a/b] remains.
                if (paths[i].equals(dir))
                {
                    index = i + 1;
                    break;
                }
            }
        }
        else
            index = 0;

        // Stays -1, and null is returned, when this dir is not on the given path. Only the system
        // root includes itself in the result.
        if (index != -1)
        {
            // remove all before index.
            File[] pathToRoot = paths;
            paths = new File[pathToRoot.length - index];
            System.arraycopy(pathToRoot, index, paths, 0, paths.length);

            // now get the path, with the first directory beeing this.
            ArrayList pathDirs = getPath(paths, true);

            path = new Directory[pathDirs.size()];
            pathDirs.toArray(path);
        }

        return path;
    }

    /**
     * Get the path from the root to this object, starting at the top (root first).
     */
    public Directory[] getPathToRoot()
    {
        ArrayList dirs = new ArrayList();

        Directory directory = this;
        while (directory != null)
        {
            // Inserting at the front yields root-first order. For a node from getAsRoot the path
            // ends at that node.
            dirs.add(0, directory);
            directory = directory.getParent();
        }

        Directory[] path = new Directory[dirs.size()];
        dirs.toArray(path);

        return path;
    }

    /**
     * Get the path to this directory starting at the next common directory of directory and this,
     * or null, in case the given directory has no common directory with this.
     */
    public Directory[] getPath(Directory directory)
    {
        // try to find the next common directory.
        ArrayList dirs = new ArrayList();
        // Walks up until a node has this node's File, or until the system root (null dir) is
        // reached.
        while (directory != null && directory.dir != null && !directory.dir.equals(dir))
        {
            dirs.add(0, directory);
            directory = directory.getParent();
        }

        // get path, if there is a common directory, or the given directory is the systemroot.
        Directory[] path = null;
        // A path is returned only if this node was reached: both are the system root, or both
        // Files are equal. A directory equal to this gives an empty array.
        if (directory != null && ((directory.dir == null && dir == null) || (directory.dir != null && dir != null && directory.dir.equals(dir))))
        {
            path = new Directory[dirs.size()];
            dirs.toArray(path);
        }

        return path;
    }

    /**
     * Get the path for this directory specified by relative path to this directory.
     */
    public ArrayList getPath(File[] path)
    {
        return getPath(path, false);
    }

    /**
     * Get the path for this directory specified by relative path to this directory.
     * Could create the directory if not existing, when create is true.
     */
    public ArrayList getPath(File[] path, boolean create)
    {

        ArrayList pathList = new ArrayList();

        // Only the system root adds itself; other nodes return just the nodes below them.
        if (dir == null)
            pathList.add(this);

        // search the subdirectory.
        int length = getSubdirs().size();
        boolean pathNotFound = path.length > 0; // an empty path leads to this directory itself
        for (int i = 0; i < length && pathNotFound; i++)
        {
            Directory directory = (Directory) subdirs.get(i);
            // path[0] is read only when the path is non-empty, because pathNotFound starts false
            // for an empty path.
            if (directory.dir.equals(path[0]))
            {
                pathList.add(directory);
                if (path.length > 1)
                {
                    File[] subPath = new File[path.length - 1];
                    System.arraycopy(path, 1, subPath, 0, subPath.length);
                    pathList.addAll(directory.getPath(subPath, create));
                }
                pathNotFound = false;
            }
        }

        // Without create, the list simply ends at the first segment that is missing.
        if (pathNotFound && create)
        {
            // create new node
            Directory newDir = new Directory(path[0], this);
            pathList.add(newDir);
            // Added in sorted position; it also enters existingDirs only if it exists on disk.
            addSubdir(newDir);

            if (path.length > 1)
            {
                File[] subPath = new File[path.length - 1];
                System.arraycopy(path, 1, subPath, 0, subPath.length);
                pathList.addAll(newDir.getPath(subPath, create));
            }
        }

        return pathList;
    }

    /**
     * Get the sub-directories of this directory (including non-existing ones).
     *
     * @return Subdirectories, or empty ArrayList if this directory has no subdirectories.
     */
    public ArrayList getSubdirs()
    {
        // A reload rebuilds both lists from disk, so nodes added for non-existing paths are lost
        // when the directory changes.
        if (subdirs == null || (dir != null && lastModified < dir.lastModified()))
            loadSubdirs();

        return subdirs;
    }

    /**
     * Get the existing sub-directories of this directory.
     *
     * @return Subdirectories, or empty ArrayList if this directory has no subdirectories.
     */
    public ArrayList getExistingDirs()
    {
        // Unlike getSubdirs, this never checks the timestamp; it only loads once.
        if (subdirs == null)
            loadSubdirs();

        return existingDirs;
    }

    /**
     * Get the Directory at the given index.
     * THIS INCLUDES NON-EXISTING SUB-DIRECTORIES.
     */
    public Directory get(int index)
    {
        return (Directory) getSubdirs().get(index);
    }

    /**
     * Get the Directory at the given index.
     * THIS EXCLUDES NON-EXISTING SUB-DIRECTORIES.
     */
    public Directory getExisting(int index)
    {
        return (Directory) getExistingDirs().get(index);
    }

    /**
     * Get the index of the Directory. THIS INCLUDES NON-EXISTING SUB-DIRECTORIES.
     *
     * @return The index, or -1, if the Directory is not in this Directory.
     */
    public int indexOf(Directory directory)
    {
        return getSubdirs().indexOf(directory);
    }

    /**
     * Get the index of the Directory. THIS EXCLUDES NON-EXISTING SUB-DIRECTORIES.
     *
     * @return The index, or -1, if the Directory is not in this Directory.
     */
    public int indexOfExisting(Directory directory)
    {
        return getExistingDirs().indexOf(directory);
    }

    /**
     * Return true when this is the root directory.
     */
    public boolean isRoot()
    {
        // A file system root such as "/" has an empty name.
        return dir == null ? true : dir.getName().length() == 0;
    }

    /**
     * Get the number of sub-directories in this dir. THIS INCLUDES NON-EXISTING DIRECTORIES.
     */
    public int size()
    {
        // Before the first listing this reports 1 without touching the disk.
        return subdirs == null ? 1 : subdirs.size();
    }

    /**
     * Get the number of sub-directories in this dir. THIS EXCLUDES NON-EXISTING DIRECTORIES.
     */
    public int sizeExisting()
    {
        return existingDirs == null ? 1 : existingDirs.size();
    }

    /**
     * Get a string representation.
     */
    public String toString()
    {
        if (dir == null)
            return "My Filesystem";

        // Roots have an empty name, so their absolute path is shown instead.
        return dir.getName().length() > 0 ? dir.getName() : dir.getAbsolutePath();
    }

    // ******************************** Important Methods ********************************************

    /**
     * Expand this node.
     */
    public void expand()
    {
        if (dir != null && (subdirs == null || lastModified < dir.lastModified()))
            loadSubdirs();
    }

    /**
     * Get the last modified time value for this Directory. 0 if no dir exists (e.g. root).
     */
    public long lastModified()
    {
        return dir == null ? 0 : dir.lastModified();
    }

    /**
     * Reset this directory to only contain existing sub-directories.
     */
    public void reset()
    {
        ArrayList dirsToRemove = new ArrayList();
        if (subdirs != null)
        {
            int length = subdirs.size();
            for (int i = 0; i < length; i++)
            {
                Directory directory = (Directory) subdirs.get(i);
                directory.reset();
                // Removes nodes added for paths that did not exist; nothing is reread from disk.
                if (!existingDirs.contains(directory))
                    dirsToRemove.add(directory);
            }
            subdirs.removeAll(dirsToRemove);
        }
    }

    /**
     * Requires loaded lists. Inserts before the first name that sorts after it ignoring case, so
     * equal names go after the existing ones.
     */
    private void addSubdir(Directory subdir)
    {
        // subdirs
        int length = subdirs.size();
        String filename = subdir.getDir().getName();
        for (int i = 0; i < length; i++)
        {
            Directory dir = (Directory) subdirs.get(i);
            if (dir.getDir().getName().compareToIgnoreCase(filename) > 0)
            {
                subdirs.add(i, subdir);
                break;
            }
        }
        // append, when no sub-directory sorts after the new one
        if (subdirs.size() == length)
            subdirs.add(subdir);

        // existing dirs
        if (subdir.getDir().exists())
        {
            int existingLength = existingDirs.size();
            for (int i = 0; i < existingLength; i++)
            {
                Directory dir = (Directory) existingDirs.get(i);
                if (dir.getDir().getName().compareToIgnoreCase(filename) > 0)
                {
                    existingDirs.add(i, subdir);
                    return;
                }
            }
            existingDirs.add(subdir);
        }
    }

    private void loadSubdirs()
    {
        fillLists(FileUtilities.getAllDirectories(dir));
        // dir must not be null; the system root fills its lists in its constructor and so never
        // reaches here.
        lastModified = dir.lastModified();
    }

    private void fillLists(File[] subdirArray)
    {
        // Copied before clearing so nodes still on disk keep their object, loaded children and
        // cached type. Null or empty input leaves both lists empty.
        ArrayList oldDirs = subdirs == null ? new ArrayList() : new ArrayList(subdirs);
        if (subdirs == null)
        {
            subdirs = new ArrayList();
            existingDirs = new ArrayList();
        }
        else
        {
            subdirs.clear();
            existingDirs.clear();
        }
        if (subdirArray != null && subdirArray.length > 0)
        {
            Arrays.sort(subdirArray);
            for (int i = 0; i < subdirArray.length; i++)
            {
                Directory directory = new Directory(subdirArray[i], this);
                // If several old nodes match, the last one wins.
                for (int j = 0; j < oldDirs.size(); j++)
                    if (((Directory) oldDirs.get(j)).getDir().equals(subdirArray[i]))
                        directory = (Directory) oldDirs.get(j);
                subdirs.add(directory);
                existingDirs.add(directory);
            }
        }
    }

}
