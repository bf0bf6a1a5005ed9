package com.obtabex.utils.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.UUID;

import lombok.NonNull;

/**
 * An util class used to manage resources in Java application
 */
public interface ResourceUtils {

    /**
     * Get a resource as a java file. An existing file at the given path is returned as is,
     * otherwise the classpath resource is copied into a temporary file.
     *
     * @param clazz
     * @param path
     * @return the resource as a file compatible with Path
     * @throws IOException
     */
    @NonNull
    static File getResourceFile(@NonNull Class<?> clazz, @NonNull String path) throws IOException {
        if (path.endsWith("/")) {
            throw new IOException("Only File ! no directory");
        }
        try {
            File f = new File(path);
            if (new File(path).exists()) {
                return f;
            }
        } catch (Exception e) {
        }

        InputStream stream = clazz.getResourceAsStream(path);
        if (stream == null) {
            throw new FileNotFoundException(path);
        }
        try (InputStream in = stream) {
            String fileName;
            if (path.contains("/")) {
                fileName = path.substring(path.lastIndexOf("/") + 1);
            } else {
                fileName = path;
            }
            final File tmpDir = new File(System.getProperty("java.io.tmpdir") + "/ResourceUtils/" + UUID.randomUUID());
            if (!tmpDir.mkdirs()) {
                throw new IOException();
            }
            final File tmp = new File(tmpDir, fileName);
            if (!tmp.createNewFile()) {
                throw new IOException();
            }
            tmp.deleteOnExit();

            try (OutputStream outStream = Files.newOutputStream(tmp.toPath())) {
                StdFileUtil.copy(in, outStream);
            }
            return tmp;
        }
    }
}
