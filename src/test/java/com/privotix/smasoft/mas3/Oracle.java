/*
 * Prepares the OracleStandIn server for each test and gives tests direct access to it. fresh
 * starts it, writes the user and copy rows every test expects, runs any extra statements, and
 * points the app's "ip" preference at it. exec and rows each open a short connection per call.
 */
package com.privotix.smasoft.mas3;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import standin.OracleStandIn;

/** The Oracle stand-in, laid anew for a test, with the rows the test puts there. */
final class Oracle {
    private Oracle() {
    }

    /** A fresh server whose user "u1" (password "pw", privilege 500) works on copy 1001 of "Owner". */
    static void fresh(String... sql) throws SQLException {
        OracleStandIn.start();
        // u2 gets a sys_usr row but, unlike u1, no use_pri row.
        exec("INSERT INTO sys_usr VALUES ('u1', DEL_PAR('pw'))", "INSERT INTO use_pri VALUES ('u1', 500)",
                "INSERT INTO sys_usr VALUES ('u2', DEL_PAR('pw'))", "INSERT INTO SET_IT VALUES ('1001')",
                "INSERT INTO SYS_OWN VALUES ('Owner')");
        // Extra statements run after the base rows, so a test can also change the schema, as
        // ImportExportTest does when it drops BIL_DET.
        exec(sql);
        App.prefs().edit().putString("ip", "127.0.0.1").commit();
    }

    static void exec(String... sql) throws SQLException {
        try (Connection c = OracleStandIn.connect()) {
            for (String s : sql)
                c.createStatement().execute(s);
        }
    }

    /** The rows of a query, each as its columns joined by "|". */
    static List<String> rows(String sql) throws SQLException {
        List<String> out = new ArrayList<>();
        try (Connection c = OracleStandIn.connect()) {
            ResultSet r = c.createStatement().executeQuery(sql);
            while (r.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
                    row.append(i > 1 ? "|" : "").append(r.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }
}
