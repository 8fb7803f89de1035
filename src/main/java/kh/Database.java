package kh;

import java.sql.Connection;

/**
 * A database open over a JDBC connection.
 */
public final class Database {
    /**
     * Only held here; this class neither opens nor closes the connection.
     */
    public final Connection connection;

    public Database(Connection connection) {
        this.connection = connection;
    }
}
