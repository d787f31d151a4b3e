// Stand-in for the host platform: SQL on a route's database, here an in-memory H2 database per
// route, which holds the host table T_ORG_OrgRelation (fid, ftyperelationid).
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DB {

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
        return query(route, sql, new Object[0], handler);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = connect(route); PreparedStatement statement = prepare(connection, sql, params);
             ResultSet resultSet = statement.executeQuery()) {
            return handler.handle(resultSet);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean execute(DBRoute route, String sql) {
        return execute(route, sql, new Object[0]);
    }

    public static boolean execute(DBRoute route, String sql, Object[] params) {
        try (Connection connection = connect(route); PreparedStatement statement = prepare(connection, sql, params)) {
            return statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    private static Connection connect(DBRoute route) throws SQLException {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:" + route.getRouteKey() + ";DB_CLOSE_DELAY=-1");
        try (Statement statement = connection.createStatement()) {
            // Every connection here also creates the org relation table when it is missing, which
            // the platform's DB does not do; its tables already exist in the database.
            statement.execute("create table if not exists T_ORG_OrgRelation (fid bigint primary key, ftyperelationid bigint)");
        }
        return connection;
    }
}
