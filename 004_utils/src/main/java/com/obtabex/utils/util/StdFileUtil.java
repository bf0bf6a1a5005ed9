/*
 * Static helpers for file work: resolving, reading and writing files, checking paths, creating and
 * deleting directories, copying streams and comparing files line by line. Most methods report
 * failure through a boolean or empty result and log the cause with the class logger, while
 * getFile, the stream copy and equals throw IOException. The verify checks record problems as
 * SEVERE messages in the caller's StdApplMessages. The stream copy is the shared core of the file
 * copy and is also used by ResourceUtils to extract classpath resources.
 */
package com.obtabex.utils.util;

import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.message.StdDefaultApplMessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.stream.Stream;

public class StdFileUtil {

    /**
     * Chunk size in bytes of the stream copy; copying 10000 bytes takes reads of 4096, 4096 and
     * 1808.
     */
    public static final int BUFFER_SIZE = 4096;

    private static final StdLogger logger = StdLogger.get(StdFileUtil.class);

    private StdFileUtil() {
    }

    /**
     * A missing target raises IOException naming the absolute path, so callers never get a file
     * that does not exist.
     */
    public static File getFile(final String directoryPath, final String relativeFilePath) throws IOException {
        final File directory = new File(directoryPath);
        final File file = new File(directory, relativeFilePath);
        if (!file.exists()) {
            throw new IOException("File not found at path : " + file.getAbsolutePath());
        }
        return file;
    }

    /**
     * Overwrites any existing file and returns true only when the whole content was written; a
     * null file or a logged write error gives false.
     */
    public static boolean writeFile(final File file, final String content) {
        if (file != null) {
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                writer.write(content);
                return true;
            } catch (Exception e) {
                logger.error("Unable to write content to file : " + file.getAbsolutePath(), e);
            }
        }
        return false;
    }

    public static boolean writeFile(final File file, final byte[] content) {
        if (file != null) {
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                Files.write(file.toPath(), content);
                return true;
            } catch (Exception e) {
                logger.error("Unable to write content to file : " + file.getAbsolutePath(), e);
            }
        }
        return false;
    }

    public static String getFileName(final String path) {
        final File file = new File(path);
        return file.getName();
    }

    /**
     * Removes every occurrence of the dot plus extension from the name, so "dir/report.csv" gives
     * "report".
     */
    public static String getFileNameWithoutExtension(final String path) {
        final String fileName = getFileName(path);
        final String extension = getFileExtension(fileName);
        return fileName.replace("." + extension, "");
    }

    public static String readFile(final File file) {
        return readFile(file, Integer.MAX_VALUE);
    }

    /**
     * Lines are joined with "\n" and no trailing newline, and reading stops after maxNbLines
     * lines, so 0 gives an empty string. On a read error the lines read so far are returned.
     */
    public static String readFile(final File file, final int maxNbLines) {
        final StringBuilder sb = new StringBuilder();
        int lineCount = 0;
        if (file != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line; lineCount < maxNbLines && (line = reader.readLine()) != null; lineCount++) {
                    if (lineCount > 0) {
                        sb.append("\n");
                    }
                    sb.append(line);
                }
            } catch (Exception e) {
                logger.error("Unable to read content of file : " + file.getAbsolutePath(), e);
            }
        }
        return sb.toString();
    }

    /**
     * A null file adds a SEVERE "null file" message and returns false; otherwise the path-based
     * overload does the check.
     */
    public static boolean verify(final File file, final StdApplMessages msgs, final String errorContext, final boolean write) {
        if (file == null) {
            StdDefaultApplMessage msg = new StdDefaultApplMessage(Level.SEVERE, "null file");
            if (errorContext != null) {
                msg.setOrigin(errorContext);
            }
            msgs.addMessage(msg);
            return false;
        }
        return verify(file.getPath(), msgs, errorContext, write);
    }

    /**
     * Checks run in order blank path, existence, then writability when write is true; only the
     * first failure becomes a message, with the context as origin and the path as localisation.
     * Returns true exactly when no message was added.
     */
    public static boolean verify(final String path, final StdApplMessages msgs, final String errorContext, final boolean write) {

        String errorMsg = null;
        if ((path == null) || path.isBlank()) {
            errorMsg = "File path can't be empty";
        } else {
            try {
                File file = new File(path);
                if (!file.exists()) {
                    errorMsg = "This file does not exist: " + path;
                } else if (write && !file.canWrite()) {
                    errorMsg = "Can't write at specified location: " + path;
                }
            } catch (Exception e) {
                errorMsg = "Invalid path: " + path;
            }
        }
        if (errorMsg != null) {
            final StdDefaultApplMessage msg = new StdDefaultApplMessage(Level.SEVERE, errorMsg);
            if (errorContext != null) {
                msg.setOrigin(errorContext);
            }
            if (path != null) {
                msg.setLocalisation(path);
            }
            msgs.addMessage(msg);
        }
        return errorMsg == null;
    }

    /**
     * An existing regular file stands for its parent directory; any other path, including one not
     * yet created, is treated as a directory. Returns false only when creation fails.
     */
    public static boolean mkdirs(final Path path) {
        Path directoryPath = path;
        if (Files.isRegularFile(path)) {
            directoryPath = path.getParent();
        }
        if (!Files.exists(directoryPath)) {
            try {
                Files.createDirectories(directoryPath);
            } catch (Exception ex) {
                logger.error("Unable to create directory : " + directoryPath, ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Any failure to open or copy is caught and reported as 0 bytes copied, so 0 can mean an empty
     * source or an error.
     */
    public static int copy(File in, File out) throws IOException {

        try (InputStream inStream = Files.newInputStream(in.toPath());
                OutputStream outStream = Files.newOutputStream(out.toPath())) {
            return copy(inStream, outStream);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Neither stream is closed here; the caller owns both. The byte count is held in an int.
     */
    public static int copy(final InputStream in, final OutputStream out) throws IOException {
        if (in == null || out == null) {
            throw new IOException("Invalid Copy with null Stream");
        }
        int byteCount = 0;
        int bytesRead;
        byte[] buffer = new byte[BUFFER_SIZE];
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
            byteCount += bytesRead;
        }
        out.flush();
        return byteCount;
    }

    public static void equals(final File file1, final File file2) throws IOException {
        if (file1 == null || file2 == null || !file1.exists() || !file2.exists()) {
            throw new IOException("Files must exist");
        }
        String line1;
        String line2;
        int lineCount = 0;
        try (BufferedReader inFile1 = new BufferedReader(new FileReader(file1));
                BufferedReader inFile2 = new BufferedReader(new FileReader(file2))) {
            // The non-short-circuit & advances both readers on every pass; the loop ends when
            // either file runs out, so only lines present in both are compared, and the first
            // mismatch throws with its 1-based line number.
            while ((line1 = inFile1.readLine()) != null & ((line2 = inFile2.readLine()) != null)) {
                lineCount++;
                if (!Objects.equals(line1, line2)) {
                    throw new IOException("File are different at line " + lineCount + ": " + line1 + "!=" + line2);
                }
            }
        }
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", "name." gives an empty string,
     * and no dot or null gives null.
     */
    public static String getFileExtension(final String resourcePath) {
        if (resourcePath != null) {
            int index = resourcePath.lastIndexOf(".");
            if (index >= 0) {
                return resourcePath.substring(index + 1);
            }
        }
        return null;
    }

    public static void deleteIfExists(final Path path) {
        if (path != null) {
            try {
                Files.deleteIfExists(path);
            } catch (IOException ex) {
                logger.error("Unable to delete file or directory : " + path, ex);
            }
        }
    }

    public static void deleteDirectory(final Path path, final boolean contentOnly) {
        try (Stream<Path> paths = Files.walk(path)) {
            // A child path sorts after its parent, so the reversed order deletes each directory's
            // contents before the directory itself.
            final List<Path> pathList = paths.sorted(Comparator.reverseOrder()).toList();
            for (Path tmpPath : pathList) {
                // With contentOnly the walked root is kept and only its contents are deleted.
                if (contentOnly && tmpPath.equals(path)) {
                    continue;
                }
                deleteIfExists(tmpPath);
            }
        } catch (IOException ex) {
            logger.error("Unable to delete file or directory : " + path, ex);
        }
    }
}
