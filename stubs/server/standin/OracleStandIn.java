// Stand-in for the ERP's Oracle server, which can't be had here: H2 in Oracle mode as a TCP server
// on port 1521, holding the back end's tables from stubs/oracle-schema.sql. The stub
// oracle.jdbc.driver.OracleDriver (stubs/java) hands the app's connections on to it.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.h2.tools.Server;

public final class OracleStandIn {
    /**
     * With mem: the tables live only in this JVM's memory and never reach disk, unlike Oracle.
     * DB_CLOSE_DELAY=-1 keeps them after the last connection closes, and H2's Oracle mode runs no
     * PL/SQL.
     */
    static final String URL = "jdbc:h2:tcp://127.0.0.1:1521/mem:MAS;MODE=Oracle;DB_CLOSE_DELAY=-1";
    private static Server server;

    private OracleStandIn() {
    }

    /** Starts the server if it isn't running and lays the schema anew, with no rows. */
    public static synchronized void start() throws SQLException {
        if (server == null) {
            try {
                server = Server.createTcpServer("-tcpPort", "1521", "-ifNotExists").start();
            } catch (SQLException e) {
                if (!String.valueOf(e.getMessage()).contains("in use"))
                    throw e;
            }
        }
        run("stubs/oracle-schema.sql");
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop();
        server = null;
    }

    /** Runs a SQL file of the stand-in's, such as the schema or sample rows. */
    public static void run(String file) throws SQLException {
        try (Connection c = connect()) {
            c.createStatement().execute("RUNSCRIPT FROM '" + file + "' CHARSET 'UTF-8'");
        }
    }

    public static Connection connect() throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", "sa");
        p.setProperty("password", "");
        return org.h2.Driver.load().connect(URL, p);
    }

    /** The stand-in's password function DEL_PAR: the hex SHA-256 of the text. */
    public static String delPar(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
