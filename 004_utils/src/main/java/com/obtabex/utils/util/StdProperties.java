/*
 * Keeps a properties file in memory: the constructor creates missing parent folders and an empty
 * file, then loads it. getProperty and setProperty touch only the in-memory copy, which reaches
 * disk only when save rewrites the whole file.
 */
package com.obtabex.utils.util;

import com.obtabex.utils.log.StdLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class StdProperties {

  private final String propertiesFilePath;
  private final Properties appProps;

  private static final StdLogger logger = StdLogger.get(StdProperties.class);

  public StdProperties(String path) {
    propertiesFilePath = path;
    appProps = new Properties();
    Path propertiesPath = Path.of(propertiesFilePath);
    // Made absolute so getParent is not null for a bare name like "app.properties".
    propertiesPath = propertiesPath.toAbsolutePath();
    boolean isOK = StdFileUtil.mkdirs(propertiesPath.getParent());
    if (isOK && !Files.exists(propertiesPath)) {
      isOK = StdFileUtil.writeFile(propertiesPath.toFile(), "");
    }

    // If folder or file creation failed, loading is skipped and the instance starts empty; a
    // failed load is logged, not thrown.
    if (isOK) {
      try (FileInputStream inputStream = new FileInputStream(propertiesFilePath)) {
        appProps.load(inputStream);
      } catch (Exception e) {
        logger.error("Cannot open properties file at " + path, e);
      }
    }
  }

  public String getProperty(String propertieName) {
    return appProps.getProperty(propertieName);
  }

  public void setProperty(String name, String value) {
    appProps.setProperty(name, value);
  }

  /**
   * Failures are only logged, so callers cannot tell whether the write succeeded.
   */
  public void save() {
    try (FileOutputStream outputStream = new FileOutputStream(propertiesFilePath)) {
      appProps.store(outputStream, "Saving properties");
    } catch (Exception e) {
      logger.error("Cannot save file", e);
    }
  }
}
