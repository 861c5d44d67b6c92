/*
 * Pulls a fixed list of server tables over JDBC into SQLite when the user taps start, showing
 * progress on a wave view. start hides the button and runs asysget. Its background step opens the
 * Oracle connection, then empties and refills each table in TABLES inside one SQLite transaction,
 * reporting progress after each table. insert maps each server row to the matching DBsqllite
 * insert method. A successful run stores the date in the "savefile" preferences under "getdata";
 * onPostExecute then shows the button again and refreshes the last-import label.
 */
package com.privotix.smasoft.mas3;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Imports the catalogue, customer and store tables from the Oracle database into SQLite. Each
 * import replaces the local rows of those tables; count and bill tables are left alone.
 */
public class Getdb extends AppCompatActivity {

    /**
     * Connection settings for the thin driver; only the host part of the URL comes from
     * preferences, in onCreate.
     */
    private static final String DEFAULT_DRIVER = "oracle.jdbc.driver.OracleDriver";
    private static final String DEFAULT_USERNAME = "MR";
    private static final String DEFAULT_PASSWORD = "YOUR_DB_PASSWORD";
    /**
     * This array sets the import order and is walked by the tests too. A name here must have a
     * case in insert, or its local rows are deleted and none are written back.
     */
    static final String[] TABLES = {"MAT_KIN", "UNI_CHG", "UNI_KIN", "CUSTOMERS", "SYS_CUR", "STO_MAS",
            "STO_INV_M", "STO_INV_D", "KIN_INF", "KIN_GRO", "STO_INF", "POI_SEL"};
    /**
     * Both the transaction in doInBackground and every insert_ call in insert go through this one
     * helper.
     */
    DBsqllite db = new DBsqllite(this);
    WaveLoadingView waveLoadingView;
    TextView t;
    Button b2;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getdb);
        // The host is read once from the "ip" preference, with port 1521 and SID MAS fixed. With
        // no saved address the host part becomes the text "no".
        url = "jdbc:oracle:thin:@" + getSharedPreferences("savefile", MODE_PRIVATE).getString("ip", "no") + ":1521:MAS";
        waveLoadingView = findViewById(R.id.waveLoadingView);
        // Hidden until an import runs; onPreExecute shows it.
        waveLoadingView.setVisibility(View.INVISIBLE);
        t = findViewById(R.id.textView41);
        b2 = findViewById(R.id.button52);
        showLastImport();
    }

    /**
     * Reads the stored date on every call. After a successful run it shows the new date; after a
     * failed one it shows the previous date, or the default text if none was ever stored.
     */
    void showLastImport() {
        t.setText("تاريخ اخر جلب :" + getSharedPreferences("savefile", MODE_PRIVATE).getString("getdata", "لا يوجد جلب سابق"));
    }

    public void start(View view) {
        // Hiding the button until onPostExecute keeps a second import from starting while one is
        // running.
        b2.setVisibility(View.INVISIBLE);
        new asysget().execute();
    }

    public class asysget extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            waveLoadingView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percent passed to publishProgress, from 0 to 100.
            waveLoadingView.setProgressValue(values[0]);
        }

        @Override
        protected void onPostExecute(String error) {
            b2.setVisibility(View.VISIBLE);
            waveLoadingView.setVisibility(View.GONE);
            // doInBackground returns null only on success. Any exception becomes a non-null
            // string, and that is what raises the toast.
            if (error != null)
                Toast.makeText(Getdb.this, "خطأ تاكد من اتصالك بالسيرفر", Toast.LENGTH_SHORT).show();
            showLastImport();
        }

        @Override
        protected String doInBackground(String... params) {
            // Opened before the try so that the finally block can reach it even when the
            // connection fails.
            SQLiteDatabase local = db.getWritableDatabase();
            // try-with-resources closes the server connection on both the success path and the
            // error path.
            try (Connection connection = login.createConnection(DEFAULT_DRIVER, url, DEFAULT_USERNAME, DEFAULT_PASSWORD)) {
                Statement st = connection.createStatement();
                // All the tables are replaced in one transaction. If any query or insert throws,
                // nothing is committed and the earlier local rows stay as they were.
                local.beginTransaction();
                for (int i = 0; i < TABLES.length; i++) {
                    // Deleting first makes the import a replacement, so running it twice leaves
                    // one copy of each row, not two.
                    local.delete(TABLES[i], null, null);
                    // The one Statement is reused for every table; under JDBC, running a new query
                    // on it closes the previous ResultSet.
                    ResultSet r = st.executeQuery("select * from " + TABLES[i]);
                    while (r.next())
                        insert(TABLES[i], r);
                    // Integer percent after each table. With 12 tables, table 1 gives 100/12 = 8,
                    // table 6 gives 600/12 = 50, and the last gives exactly 100.
                    publishProgress((i + 1) * 100 / TABLES.length);
                }
                // This only marks success; the commit happens when endTransaction runs in finally.
                local.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(e);
            } finally {
                // Without setTransactionSuccessful, endTransaction rolls back. The inTransaction
                // check covers a failure that comes before beginTransaction, such as no
                // connection.
                if (local.inTransaction())
                    local.endTransaction();
            }
            // Reached only after a committed import. The date is written as yyyy/MM/dd with
            // English digits, e.g. 2024/01/05, and showLastImport displays it.
            getSharedPreferences("savefile", MODE_PRIVATE).edit()
                    .putString("getdata", new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date())).apply();
            return null;
        }
    }

    /**
     * The server's columns stand in the order of the local CREATE statements, as each insert method
     * takes them.
     */
    void insert(String table, ResultSet r) throws java.sql.SQLException {
        // An unknown table name matches no case and inserts nothing. Columns are read by 1-based
        // position; getInt on SQL NULL gives 0 and getString gives null, so empty server cells
        // arrive as 0 or null.
        switch (table) {
            case "MAT_KIN":
                db.insert_MAT_KIN(r.getInt(1), r.getString(2), r.getString(3), r.getInt(4), r.getString(5), r.getString(6), r.getInt(7), r.getInt(8),
                        r.getString(9), r.getString(10), r.getInt(11), r.getInt(12), r.getInt(13), r.getInt(14), r.getInt(15), r.getString(16),
                        r.getInt(17), r.getInt(18), r.getInt(19), r.getString(20), r.getInt(21), r.getString(22), r.getString(23));
                break;
            case "UNI_CHG":
                db.insert_UNI_CHG(r.getInt(1), r.getInt(2), r.getInt(3), r.getInt(4), r.getInt(5), r.getString(6), r.getInt(7), r.getInt(8),
                        r.getInt(9), r.getInt(10), r.getInt(11));
                break;
            case "UNI_KIN":
                db.insert_UNI_KIN(r.getInt(1), r.getString(2), r.getString(3));
                break;
            case "CUSTOMERS":
                db.insert_CUSTOMERS(r.getInt(1), r.getInt(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getString(7),
                        r.getString(8), r.getInt(9), r.getInt(10), r.getInt(11), r.getInt(12), r.getInt(13), r.getString(14), r.getString(15),
                        r.getInt(16), r.getInt(17), r.getInt(18), r.getInt(19), r.getString(20), r.getString(21), r.getInt(22), r.getInt(23),
                        r.getInt(24), r.getString(25), r.getString(26), r.getInt(27));
                break;
            case "SYS_CUR":
                db.insert_SYS_CUR(r.getInt(1), r.getString(2), r.getString(3), r.getInt(4), r.getInt(5), r.getInt(6), r.getString(7),
                        r.getString(8), r.getString(9), r.getInt(10), r.getString(11), r.getString(12));
                break;
            case "STO_MAS":
                db.insert_STO_MAS(r.getInt(1), r.getInt(2), r.getInt(3), r.getString(4), r.getString(5), r.getInt(6), r.getString(7),
                        r.getInt(8), r.getString(9), r.getInt(10));
                break;
            case "STO_INV_M":
                db.insert_STO_INV_M(r.getInt(1), r.getInt(2), r.getInt(3), r.getString(4), r.getString(5), r.getString(6), r.getString(7), r.getInt(8));
                break;
            case "STO_INV_D":
                db.insert_STO_INV_D(r.getInt(1), r.getInt(2), r.getInt(3), r.getInt(4), r.getInt(5), r.getString(6), r.getInt(7), r.getInt(8), r.getInt(9));
                break;
            case "KIN_INF":
                db.insert_KIN_INF(r.getInt(1), r.getInt(2), r.getInt(3), r.getInt(4), r.getInt(5), r.getInt(6), r.getInt(7), r.getString(8),
                        r.getString(9), r.getInt(10), r.getInt(11), r.getInt(12), r.getInt(13), r.getInt(14), r.getInt(15), r.getInt(16));
                break;
            case "KIN_GRO":
                db.insert_KIN_GRO(r.getInt(1), r.getString(2), r.getString(3), r.getInt(4));
                break;
            case "STO_INF":
                db.insert_STO_INF(r.getInt(1), r.getInt(2), r.getString(3), r.getString(4), r.getString(5), r.getString(6), r.getInt(7),
                        r.getInt(8), r.getInt(9), r.getString(10), r.getString(11), r.getInt(12), r.getInt(13));
                break;
            case "POI_SEL":
                db.insert_POI_SEL(r.getInt(1), r.getString(2), r.getString(3), r.getInt(4), r.getString(5), r.getInt(6), r.getString(7),
                        r.getInt(8), r.getString(9), r.getInt(10), r.getInt(11), r.getInt(12), r.getInt(13));
                break;
        }
    }
}
