// Stand-in for Oracle's JDBC driver, whose protocol only an Oracle server speaks, and none can be
// had here: it takes jdbc:oracle:thin:@HOST:1521:MAS and hands the connection on to H2's client at
// HOST:1521 in Oracle mode, where stubs/server/standin/OracleStandIn serves the back end's tables.
// The stand-in server has one account of its own, so the Oracle user and password are not passed
// on.
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
    private static final String PREFIX = "jdbc:oracle:thin:@";

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String[] parts = url.substring(PREFIX.length()).split(":");
        // Only the HOST:PORT:SID form is taken; the real thin driver also accepts
        // //HOST:PORT/SERVICE, which throws here.
        if (parts.length != 3)
            throw new SQLException("expected " + PREFIX + "HOST:PORT:SID, got " + url);
        Properties h2 = new Properties();
        h2.setProperty("user", "sa");
        h2.setProperty("password", "");
        try {
            Driver driver = (Driver) Class.forName("org.h2.Driver").getDeclaredConstructor().newInstance();
            return driver.connect("jdbc:h2:tcp://" + parts[0] + ":" + parts[1] + "/mem:" + parts[2]
                    + ";MODE=Oracle", h2);
        } catch (ReflectiveOperationException e) {
            throw new SQLException("H2's client is missing", e);
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        // A fixed 1.0 rather than the real driver's version.
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
