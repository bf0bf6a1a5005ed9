/*
 * Runs JDBC work against the injected DataSource. executeOnDB takes a connection, optionally
 * switches it to a schema, opens one Statement and passes it to a SqlConsumer callback.
 * Try-with-resources then closes the statement and the connection, even when the callback throws.
 * executeQuery logs each SQL text before it runs that text on a caller's statement.
 */
package com.obtabex.spring.sql;

import com.obtabex.utils.log.StdLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;

public class StdDatabaseExecutor {

    private static final StdLogger logger = StdLogger.get(StdDatabaseExecutor.class);

    @Autowired
    private DataSource dataSource;

    private Connection getConnection(String schema) throws SQLException {
        Connection connection = this.dataSource.getConnection();
        if (schema != null) {

            try {
                // Some drivers do not support setting the schema
                connection.setSchema(schema);
            } catch (Throwable e) {
                // A failing setSchema is only logged, so the connection keeps its default schema
                // and the callback still runs.
                logger.warn("Unable to set schema for the connection : " + connection.toString());
            }
        }
        return connection;
    }

    public final void executeOnDB(SqlConsumer sqlConsumer) throws SQLException {
        this.executeOnDB(null, sqlConsumer);
    }

    public final void executeOnDB(String schema, SqlConsumer sqlConsumer) throws SQLException {
        try (Connection connection = this.getConnection(schema); Statement statement = connection.createStatement();) {
            sqlConsumer.accept(statement);
        }
    }

    public static void executeQuery(Statement statement, String query)
            throws SQLException {
        logger.info("SQL :" + query);
        statement.execute(query);
    }

    public interface SqlConsumer {

        void accept(Statement statement) throws SQLException;

    }

}
