/*
 * Applies numbered SQL script files named prefix_1.sql, prefix_2.sql and so on to a list of
 * schemas, and records each attempt as a row in a sqlpatcher table in a log schema. patch stores
 * the prefix, the schemas and the log schema in fields that the private steps read. It then
 * creates the log table, discovers the files, reads the highest version already recorded as
 * successful and runs only the later versions in ascending order. Each file is parsed into
 * statements and run on every schema before a success row is written, and the first failing file
 * writes a failure row and ends the run.
 */
package com.obtabex.spring.sql;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.log.StdLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.core.io.Resource;

public class StdDatabasePatcher {

    private static final StdLogger logger = StdLogger.get(StdDatabasePatcher.class);

    /**
     * Looked up from Spring when the patcher is constructed, so the executor bean must already be
     * available at that point.
     */
    private final StdDatabaseExecutor databaseExecutor = StdSpringUtil.getBean(StdDatabaseExecutor.class);

    private String sqlDirectoryPath;
    private String sqlFilePrefix;
    private List<String> schemasToModify;
    private String logSchema;

    private int sqlVersionMax = 0;

    private static final String SQL_FILE_SUFFIX = ".sql";
    private static final String SPLITTER_UNDERSCORE = "_";

    private static final String COMMENT_LINE_MARKER = "--";

    public StdDatabasePatcher() {
        // Slashes in the configured directory become the platform separator, so on Windows
        // "db/sql" turns into db\sql, and a missing property stays null.
        this.setSqlDirectoryPath(StdSpringUtil.getProperty("std.sql.patcher.directory"));
    }

    private void setSqlDirectoryPath(String sqlDirectoryPath) {
        if (sqlDirectoryPath != null) {
            sqlDirectoryPath = sqlDirectoryPath.replace("/", File.separator);
        }
        this.sqlDirectoryPath = sqlDirectoryPath;
    }

    /**
     * Errors are logged here and not rethrown, so a caller cannot tell from the call itself
     * whether the patch succeeded.
     */
    public void patch(String filePrefix, List<String> schemasToModify, String logSchema) {
        this.sqlFilePrefix = filePrefix;
        this.schemasToModify = schemasToModify;
        this.logSchema = logSchema;
        try {
            this.createLogTables();
            Map<Integer, Resource> availableSqlFiles = this.getAvailableSqlFiles();
            // The TreeSet orders versions ascending, so scripts run from lowest to highest.
            Set<Integer> availableScripts = new TreeSet<>(availableSqlFiles.keySet());

            Set<Integer> scriptsToExecute = this.getNewSQLFiles(availableScripts);
            this.executeScripts(availableSqlFiles, scriptsToExecute);

            logger.info("Sqlpatcher for files " + this.sqlFilePrefix + "... DONE");

        } catch (Exception ex) {
            logger.error("An error occured during database patch : " + this.sqlFilePrefix, ex);
        }

    }

    private void createLogTables() throws SQLException {
        logger.info("Preparing sqlpatcher for files " + this.sqlFilePrefix + "...");

        // Each row stores a time value, the script path, its version, a success flag and the error
        // text, and IF NOT EXISTS lets every patch call run this statement.
        String createTablePatch = "CREATE TABLE IF NOT EXISTS sqlpatcher "
                + "(date BIGINT NOT NULL, file VARCHAR(255) NOT NULL, version SMALLINT NOT NULL,"
                + "succeed BOOLEAN NOT NULL,error TEXT" + ")";

        try {
            this.databaseExecutor.executeOnDB(this.logSchema,
                    statement -> StdDatabaseExecutor.executeQuery(statement, createTablePatch));
        } catch (SQLException e) {
            logger.error("Unable to create sqlpatcher table", e);
        }

    }

    private void logExecutionResult(Exception e, String file, int version, boolean succeed) throws SQLException {

        StdDate date = StdDate.now();
        // On success the error column gets an empty string, and on failure a null exception
        // message becomes the text "null" through String.valueOf.
        String errorMessage = "";
        if (!succeed) {
            errorMessage = e.getMessage();
        }

        // Single quotes are doubled so that the texts stay SQL string literals
        String resultRegistrationQuery = "INSERT INTO sqlpatcher(date, file, version, succeed, error) VALUES ("
                + date.toTime() + ", '" + file.replace("'", "''") + "', " + version + ", " + succeed + ",'"
                + String.valueOf(errorMessage).replace("'", "''") + "')";

        try {
            this.databaseExecutor.executeOnDB(this.logSchema,
                    statement -> StdDatabaseExecutor.executeQuery(statement, resultRegistrationQuery));
        } catch (SQLException ex) {
            // A failed insert is only logged, so the script's own outcome still decides whether
            // the run continues.
            logger.error("Unable to log execution result in sqlpatcher table", ex);
        }
    }

    private Map<Integer, Resource> getAvailableSqlFiles() {
        Map<Integer, Resource> availableSqlFiles = new HashMap<>();

        // Versions are probed from 1 upward until the first missing file, so the numbering must
        // have no gaps: with files _1, _2 and _4, only 1 and 2 are found.
        for (int version = 1;; version++) {
            String sqlFilePath = this.sqlDirectoryPath + File.separator + this.sqlFilePrefix
                    + SPLITTER_UNDERSCORE + version + StdDatabasePatcher.SQL_FILE_SUFFIX;

            Resource rs = StdSpringUtil.getResource(sqlFilePath, false);
            if (rs == null) {
                return availableSqlFiles;
            }

            availableSqlFiles.put(version, rs);
            if (version > this.sqlVersionMax) {
                this.sqlVersionMax = version;
            }
        }
    }

    /**
     * Drops every version up to the last recorded success; with version 3 recorded and files 1 to
     * 5 found, it returns {4, 5}.
     */
    private Set<Integer> getNewSQLFiles(Set<Integer> availableScripts) throws SQLException {
        int sqlVersionMin = this.getCurrentPatchVersion() + 1;

        Set<Integer> defaultScripts = new TreeSet<>(availableScripts);
        for (int index = 0; index < sqlVersionMin; index++) {
            defaultScripts.remove(index);
        }

        return defaultScripts;
    }

    private int getCurrentPatchVersion() throws SQLException {

        // A one-element array lets the lambda update the result, since captured locals must be
        // effectively final.
        final Integer currentVersion[] = new Integer[1];

        // Only rows whose file name is exactly prefix_N.sql count, so a prefix with no recorded
        // success starts at version 0.
        currentVersion[0] = 0;
        String query = "SELECT file, version FROM sqlpatcher WHERE succeed = true";

        this.databaseExecutor.executeOnDB(this.logSchema, statement -> {
            ResultSet rs = statement.executeQuery(query);
            while (rs.next()) {
                String file = rs.getString(1);
                int version = rs.getInt(2);
                // The stored file is the directory, a separator and the name, as written by
                // executeScripts. Matching the suffix that starts with the separator keeps prefix
                // "a" from counting a row for "ba_2.sql", and the version column must agree with
                // the number in the name. The highest match wins regardless of row order.
                if (file != null && version > currentVersion[0] && file.endsWith(File.separator
                        + this.sqlFilePrefix + SPLITTER_UNDERSCORE + version + SQL_FILE_SUFFIX)) {
                    currentVersion[0] = version;
                }
            }
        });

        if (currentVersion[0] == null) {
            currentVersion[0] = 0;
        }

        return currentVersion[0];
    }

    private void executeScripts(Map<Integer, Resource> availableSqlFiles, Set<Integer> scriptsToExecute)
            throws Exception {
        // Declared outside the try so the catch can log it; if a step fails before it is
        // reassigned, the catch sees the previous file's name or the empty string.
        String fileName = "";
        for (int version : scriptsToExecute) {
            try {
                Resource sqlFile = availableSqlFiles.get(version);
                fileName = this.sqlDirectoryPath + File.separator + sqlFile.getFilename();

                logger.info("Executing script '" + fileName + "' ...");

                List<String> availableQueries = this.getAvailableQueries(sqlFile);
                for (String schema : this.schemasToModify) {
                    logger.info("DB Schema: " + schema);

                    // Each schema gets its own connection, and if a later schema fails, statements
                    // already run on earlier schemas stay applied while the whole file is logged
                    // as failed.
                    this.databaseExecutor.executeOnDB(schema, statement -> {
                        for (String query : availableQueries) {
                            StdDatabaseExecutor.executeQuery(statement, query);
                        }
                    });
                }

                this.logExecutionResult(null, fileName, version, true);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                this.logExecutionResult(e, fileName, version, false);
                // Rethrowing skips the remaining versions; the failure row does not count as a
                // success, so the next patch starts again from this file.
                throw e;
            }

        }
    }

    /**
     * Skips empty lines and lines whose trimmed text starts with "--", then joins the rest with a
     * leading space and a trailing space and newline each. The result is split on ';', or on a
     * custom delimiter declared by DELIMITER.
     */
    private List<String> getAvailableQueries(Resource resource) throws IOException {
        String lineOfFile;
        StringBuilder sb = new StringBuilder();

        // An InputStreamReader built without a charset decodes with the platform default.
        BufferedReader br = new BufferedReader(new InputStreamReader(resource.getInputStream()));

        lineOfFile = "";
        while ((lineOfFile = br.readLine()) != null) {
            // The comment test uses the trimmed line, but lines holding only spaces are kept and
            // later vanish when each statement is trimmed; a "--" after code on the same line is
            // not removed.
            if (!lineOfFile.trim().startsWith(StdDatabasePatcher.COMMENT_LINE_MARKER) && lineOfFile != null
                    && !lineOfFile.isEmpty()) {
                // The trailing space guarantees a space after any token at line end, and the
                // delimiter parsing below relies on it.
                sb.append(" ").append(lineOfFile).append(" \n");
            }
        }
        br.close();

        List<String> queries = new ArrayList<>();
        String fileContent = sb.toString();

        String[] subQueries;
        while (!fileContent.isEmpty()) {
            // Uppercase is searched first, and the lowercase form counts only when no uppercase
            // one remains; mixed case is not recognized.
            int delimiterIndex = fileContent.indexOf("DELIMITER");

            if (delimiterIndex == -1) {
                delimiterIndex = fileContent.indexOf("delimiter");
            }

            if (delimiterIndex > -1) {
                // Manage lines before the "DELIMITER" token.
                String tmpQueriesBlock = fileContent.substring(0, delimiterIndex);
                subQueries = tmpQueriesBlock.split(";");
                for (int i = 0; i < subQueries.length; ++i) {
                    String subQuery = subQueries[i].trim();
                    if (!subQuery.isEmpty()) {
                        queries.add(subQuery);
                    }
                }

                // Do not take into account the "DELIMITER" keyword...
                fileContent = fileContent.substring(delimiterIndex + 10);


                // Find the new delimiter mentioned after the "DELIMITER" keyword.
                int endDelimiterIndex = fileContent.indexOf(" ");
                // The skip of 10 characters dropped the 9-letter keyword and one space, and the
                // new delimiter runs up to the next space: for a line "DELIMITER $$" the remaining
                // text starts with "$$ ", so the delimiter is "$$".
                String delimiter = fileContent.substring(0, endDelimiterIndex);
                // Accepts a form like "DELIMITER $$;" by dropping the trailing semicolon.
                if (delimiter.endsWith(";")) {
                    delimiter = delimiter.substring(0, delimiter.length() - 1);
                }

                // String.split takes a regular expression, so '$' is escaped here to match
                // literally.
                delimiter = delimiter.replace("$", "\\$");
                delimiter = delimiter.replace("/", "\\/");

                // Do not take into account the new delimiter...
                fileContent = fileContent.substring(endDelimiterIndex + 1);

                delimiterIndex = fileContent.indexOf("DELIMITER");

                if (delimiterIndex == -1) {
                    delimiterIndex = fileContent.indexOf("delimiter");
                }

                String delimiterContent;
                if (delimiterIndex > -1) {
                    // The skip of 11 characters below drops the closing keyword, its space and one
                    // more character, which is the ';' in "DELIMITER ;".
                    delimiterContent = fileContent.substring(0, delimiterIndex);

                    // Do not take into account the "DELIMITER" keyword...
                    fileContent = fileContent.substring(delimiterIndex + 11).trim();
                } else {
                    // Without a closing keyword, the rest of the file is split on the custom
                    // delimiter.
                    delimiterContent = fileContent;
                    fileContent = "";
                }

                subQueries = delimiterContent.split(delimiter);

                for (int i = 0; i < subQueries.length; ++i) {
                    String subQuery = subQueries[i].trim();
                    if (!subQuery.isEmpty()) {
                        queries.add(subQuery);
                    }
                }

            } else {
                // With no keyword left, the remainder is split on ';' and the loop ends.
                subQueries = fileContent.split(";");

                for (int i = 0; i < subQueries.length; ++i) {
                    String subQuery = subQueries[i].trim();
                    if (!subQuery.isEmpty()) {
                        queries.add(subQuery);
                    }
                }

                fileContent = "";

            }
        }

        return queries;
    }

}
