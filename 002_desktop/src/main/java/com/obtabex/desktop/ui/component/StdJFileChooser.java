/*
 * Shows Swing file choosers for opening one file, several files or a directory, and for saving a
 * file under a chosen name. The public open overloads all lead into the private six-argument
 * chooserOpenFiles. That method turns the file and directory flags into a selection mode, applies
 * an optional extension filter and gathers the approved selection into a list. Every chooser is
 * built by createJFileChooser, so each dialog is placed relative to its parent. A static last-used
 * folder is shared by all calls: an approved open or save records the chosen file's parent folder,
 * and later dialogs with no explicit start folder open there.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.dialog.StdJOptionPaneUtils;
import com.obtabex.desktop.ui.util.StdSwingDisplayUtil;
import com.obtabex.spring.StdSpringUtil;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class StdJFileChooser {

    /**
     * Shared by every dialog in the process. It starts at "." (the working directory) and is
     * overwritten after each approved choice.
     */
    private static String LAST_FILE_CHOOSER_PATH = ".";

    public static File chooserOpenFile(Component parent) {
        return chooserOpenFile(parent, null);
    }

    public static File chooserOpenFile(Component parent, String extensions) {
        // The parent component is handed to getCurrentDir. Unless that component is also a File or
        // a Supplier of one, the dialog starts in the last remembered folder.
        return chooserOpenFile(parent, extensions, getCurrentDir(parent));
    }

    public static File chooserOpenFile(Component parent, String extensions, File directory) {
        FileFilter filter = getFilter(extensions);
        List<File> files = chooserOpenFiles(parent, filter, directory, false, true, false);
        // Multi-selection is off, so the list holds at most one file. An empty list means the user
        // cancelled, which is turned into null.
        return files.isEmpty() ? null : files.get(0);
    }


    public static File chooserOpenDir(Component parent) {
        // Picks a single directory with no filter; returns null on cancel.
        List<File> files = chooserOpenFiles(parent, null, false, false, true);
        return files.isEmpty() ? null : files.get(0);
    }

    public static List<File> chooserOpenFiles(Component parent) {
        return chooserOpenFiles(parent, null);
    }

    public static List<File> chooserOpenFiles(Component parent, String extensions) {
        FileFilter filter = getFilter(extensions);
        // Multi-selection of plain files; the result is an empty list, never null, when the user
        // cancels.
        return chooserOpenFiles(parent, filter, true, true, false);
    }

    private static List<File> chooserOpenFiles(Component parent, FileFilter filter, boolean multi, boolean file, boolean dir) {
        return chooserOpenFiles(parent, filter, getCurrentDir(parent), multi, file, dir);
    }

    /**
     * The approve button is labelled with the "OPEN" message. When a filter is given, it is both
     * added to the choosable filters and made active, so it is preselected.
     */
    private static List<File> chooserOpenFiles(Component parent, FileFilter filter, File currentDir, boolean multi, boolean file, boolean dir) {
        JFileChooser dlg = createJFileChooser(currentDir);
        dlg.setFileSelectionMode(getSelectionMode(file, dir));
        dlg.setMultiSelectionEnabled(multi);
        if (filter != null) {
            dlg.addChoosableFileFilter(filter);
            dlg.setFileFilter(filter);
        }

        List<File> files = new ArrayList<>();
        int ret = dlg.showDialog(parent, StdSpringUtil.getMessage("OPEN"));
        if (ret == JFileChooser.APPROVE_OPTION) {
            if (multi) {
                File[] sel = dlg.getSelectedFiles();
                if (sel != null) {
                    files.addAll(Arrays.asList(sel));
                }
            } else {
                File sel = dlg.getSelectedFile();
                if (sel != null) {
                    files.add(sel);
                }
            }
            // Only the first selected file's folder is remembered. A file at a filesystem root has
            // no parent, and then the previous path is kept.
            if (!files.isEmpty()) {
                String parentPath = files.get(0).getParent();
                if (parentPath != null) {
                    LAST_FILE_CHOOSER_PATH = parentPath;
                }
            }
        }
        return files;
    }


    public static File chooserSaveAsFile(Component parent, String ext, String currentDir) {
        return chooserSaveAsFile(parent, ext, currentDir, null);
    }

    /**
     * A null folder string falls back to getCurrentDir, which resolves a File or File supplier
     * parent or else the last remembered folder.
     */
    public static File chooserSaveAsFile(Component parent, String ext, String currentDir, File defaultFile) {
        return chooserSaveAsFile(parent, ext, currentDir == null ? getCurrentDir(parent) : new File(currentDir), defaultFile);
    }

    /**
     * Returns null when the user cancels, or when the target already exists and the overwrite
     * prompt is not answered with yes.
     */
    public static File chooserSaveAsFile(Component parent, String ext, File currentDir, File defaultFile) {
        JFileChooser dlg = createJFileChooser(currentDir);
        if (ext != null && !ext.isBlank()) {
            FileFilter filter = getFilter(ext);
            dlg.addChoosableFileFilter(filter);
            dlg.setFileFilter(filter);
        }
        // currentDir can be null when this overload is called directly; the chooser then keeps
        // JFileChooser's default start folder.
        if (currentDir != null) {
            dlg.setCurrentDirectory(currentDir);
        }
        if (defaultFile != null) {
            dlg.setSelectedFile(defaultFile);
        }

        dlg.setApproveButtonText(StdSpringUtil.getMessage("SAVE_AS"));
        dlg.setApproveButtonToolTipText(StdSpringUtil.getMessage("SAVE_AS"));

        File selectedFile;
        if (dlg.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION && dlg.getSelectedFile() != null) {
            selectedFile = dlg.getSelectedFile();
            LAST_FILE_CHOOSER_PATH = selectedFile.getParent();
            String name = selectedFile.getName();
            // The extension is added only for one concrete extension. With ext "log", the name
            // "process" becomes "process.log". With "txt;csv" or "*", the name stays as typed.
            boolean withOneExtension = ext != null && !ext.equals("*") && !ext.contains(";") && !ext.isBlank();
            if (withOneExtension && !name.endsWith("." + ext)) {
                selectedFile = new File(selectedFile.getPath() + "." + ext);
            }
        } else {
            selectedFile = null;
        }

        // The existence check runs on the name after the extension was added, so the warning
        // concerns the file that will actually be written.
        if (selectedFile != null && selectedFile.exists()) {
            int result = StdJOptionPaneUtils.showConfirmDialog(parent, StdSpringUtil.getMessage("FILE_EXISTS_SAVE"), StdSpringUtil.getMessage("WARNING"), JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION) {
                selectedFile = null;
            }
        }
        return selectedFile;
    }

    /**
     * The whole string becomes the filter description, and each ";"-separated piece becomes an
     * accepted extension; for example, "csv;txt" accepts both. Null or empty input yields null,
     * which callers treat as no filter.
     */
    public static FileFilter getFilter(String extensions) {
        if (extensions != null && !extensions.isEmpty()) {
            String[] filterExtensions = extensions.split(";");
            return new FileNameExtensionFilter(extensions, filterExtensions);
        }
        return null;
    }

    /**
     * Takes an Object so that a File, or a Supplier returning a File, can seed the start folder. A
     * path to a regular file is replaced by its parent folder. Anything else falls back to the
     * last remembered path.
     */
    private static File getCurrentDir(Object parent) {
        File currentDir = null;
        if (parent instanceof File) {
            currentDir = (File) parent;
        } else if (parent instanceof Supplier) {
            Object obj = ((Supplier<?>) parent).get();
            if (obj instanceof File) {
                currentDir = (File) obj;
            }
        }
        if (currentDir != null) {
            if (currentDir.isFile()) {
                currentDir = currentDir.getParentFile();
            }
        } else {
            currentDir = new File(LAST_FILE_CHOOSER_PATH);
        }
        return currentDir;
    }

    private static int getSelectionMode(boolean file, boolean dir) {
        int res;
        if (file && !dir) {
            res = JFileChooser.FILES_ONLY;
        } else if (dir && !file) {
            res = JFileChooser.DIRECTORIES_ONLY;
        } else {
            res = JFileChooser.FILES_AND_DIRECTORIES;
        }
        return res;
    }

    public static JFileChooser createJFileChooser(String currentDirectoryPath) {
        File currentDir;
        // A null path starts in the last remembered folder.
        if (currentDirectoryPath != null) {
            currentDir = new File(currentDirectoryPath);
        } else {
            currentDir = new File(LAST_FILE_CHOOSER_PATH);
        }
        return createJFileChooser(currentDir);
    }

    public static JFileChooser createJFileChooser(File currentDirectory) {
        // The anonymous subclass overrides createDialog, so each dialog shown by showDialog or
        // showSaveDialog is positioned by StdSwingDisplayUtil relative to the parent.
        return new JFileChooser(currentDirectory) {
            @Override
            protected JDialog createDialog(Component parent) throws HeadlessException {
                JDialog dlg = super.createDialog(parent);
                StdSwingDisplayUtil.setLocationRelativeTo(dlg, parent);
                return dlg;
            }
        };
    }
}
