/*
 * Exercises Getdb import and SetData export end to end, against the OracleStandIn server and the
 * app's SQLite database. setUp lays a fresh server with user u1 on copy 1001, marks the app as
 * logged in with those values, and follows the launcher into MainF. serverRows seeds the server
 * and predicts the local rows; localRows reads them back in the same "table|cell|cell" form.
 * importData and exportScreen reach the screens through the menu rows. The tests check that import
 * replaces rather than appends, that failures leave both sides unchanged, and that export moves
 * counts and bills across under new server ids.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OracleStandIn;

@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {
    MainF menu;
    DBsqllite db;

    @Before
    public void setUp() throws Exception {
        // Runs before launch, so the "ip" preference it writes is in place when Getdb builds its
        // URL in onCreate.
        Oracle.fresh();
        // With "login" set, the launcher passes straight to MainF. SICN must match the server's
        // copy 1001 for export to go ahead, and "u1" appears as the user in exported rows.
        App.prefs().edit().putString("login", "yes").putString("SICN", "1001").putString("SUID", "u1").commit();
        menu = App.next(App.launch(), MainF.class);
        // A separate DBsqllite for seeding and reading local rows; the screens see what it writes.
        db = new DBsqllite(menu);
    }

    @After
    public void tearDown() throws Exception {
        // Brings the server back up in case a test stopped it.
        OracleStandIn.start();
    }

    /** Puts two rows in each table Getdb imports; gives each table's rows as SQLite should hold them. */
    static List<String> serverRows() throws Exception {
        List<String> expected = new ArrayList<>();
        try (Connection c = OracleStandIn.connect()) {
            for (String table : Getdb.TABLES) {
                // The metadata of a plain select gives each table's column count and types, so the
                // seeded rows fit whatever schema the server has.
                ResultSetMetaData meta = c.createStatement().executeQuery("select * from " + table).getMetaData();
                for (int row = 1; row <= 2; row++) {
                    StringBuilder values = new StringBuilder(), local = new StringBuilder(table);
                    for (int col = 1; col <= meta.getColumnCount(); col++) {
                        String value;
                        // Values by column type. TIMESTAMPs get day 1 or 2 of a fixed month.
                        // VARCHARs get table, column and row, e.g. UNI_KIN2_1. Other columns get
                        // (col + row) % 9 + 1, e.g. column 3 of row 2 gives 6, always within 1 to
                        // 9.
                        if (meta.getColumnType(col) == Types.TIMESTAMP) {
                            value = "2024-01-0" + row + " 00:00:00";
                            values.append(col > 1 ? "," : "").append("TIMESTAMP '").append(value).append("'");
                        } else if (meta.getColumnType(col) == Types.VARCHAR) {
                            value = table + col + "_" + row;
                            values.append(col > 1 ? "," : "").append("'").append(value).append("'");
                        } else {
                            value = String.valueOf((col + row) % 9 + 1);
                            values.append(col > 1 ? "," : "").append(value);
                        }
                        // The expected local cell is the same text that was sent, so SQLite must
                        // hold each value exactly as written here, in server column order.
                        local.append("|").append(value);
                    }
                    c.createStatement().execute("INSERT INTO " + table + " VALUES (" + values + ")");
                    expected.add(local.toString());
                }
            }
        }
        // Rows follow TABLES order, with row 1 before row 2. localRows reads them in the same
        // order, which lets the whole lists be compared with assertEquals.
        return expected;
    }

    List<String> localRows() {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase local = db.getReadableDatabase();
        for (String table : Getdb.TABLES)
            try (Cursor cursor = local.rawQuery("select * from " + table, null)) {
                while (cursor.moveToNext()) {
                    StringBuilder row = new StringBuilder(table);
                    for (int col = 0; col < cursor.getColumnCount(); col++)
                        row.append("|").append(cursor.getString(col));
                    rows.add(row.toString());
                }
            }
        return rows;
    }

    Getdb importData() {
        // Menu row 0 opens the import screen.
        App.item((ListView) menu.findViewById(R.id.min_list), 0);
        Getdb screen = App.next(menu, Getdb.class);
        // holds the local database until the progress has been seen
        SQLiteDatabase local = db.getWritableDatabase();
        // Without this hold, the background import could finish and hide the wave view before the
        // assertion below.
        local.beginTransactionNonExclusive();
        App.click(screen.findViewById(android.R.id.content), "استيراد البيانات");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.waveLoadingView).getVisibility());
        local.endTransaction();
        // button52 reappears only in onPostExecute, so this waits for the whole task to end,
        // whether it succeeded or failed.
        App.waitFor(() -> screen.findViewById(R.id.button52).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.waveLoadingView).getVisibility());
        return screen;
    }

    @Test
    public void importCopiesEveryTableOnceAndOpensSalesAndCount() throws Exception {
        List<String> expected = serverRows();
        // A bill seeded before the import must survive both imports, since BIL_MAS is not in
        // TABLES.
        db.insert_BIL_MAS("2024/01/05", 101, 1, "", "عميل");
        Getdb screen = importData();
        assertEquals(expected, localRows());
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
        assertEquals("تاريخ اخر جلب :" + today, ((TextView) screen.findViewById(R.id.textView41)).getText().toString());
        // A second import of the same server data must give the same rows, with no duplicates.
        importData();
        assertEquals(expected, localRows());
        assertEquals("1", db.cont("BIL_MAS"));

        ListView rows = menu.findViewById(R.id.min_list);
        // With data present, rows 2 and 3 now open their screens; MainMenuTest shows the same rows
        // refused on an empty database.
        App.item(rows, 2);
        App.next(menu, Inventory1.class);
        App.item(rows, 3);
        App.next(menu, InvF.class);
    }

    @Test
    public void importWithTheServerDownChangesNothing() throws Exception {
        // A first good import gives the local tables content to compare against after the failed
        // import.
        serverRows();
        importData();
        List<String> before = localRows();
        OracleStandIn.stop();
        Getdb screen = importData();
        assertEquals("خطأ تاكد من اتصالك بالسيرفر", ShadowToast.getTextOfLatestToast());
        // Equality with the earlier rows shows that the rollback kept every local row.
        assertEquals(before, localRows());
        // The label still shows the first import's date, because the failed run never reaches the
        // write to getdata.
        assertNotEquals("تاريخ اخر جلب :لا يوجد جلب سابق", ((TextView) screen.findViewById(R.id.textView41)).getText().toString());
    }

    SetData exportScreen() {
        // Seeds one item, one count master with one detail, and one bill master with one detail.
        // The ids returned for the masters are passed to their details.
        db.insert_MAT_KIN(7, "ارز", "", 3, "", "", 0, 0, "", "", 0, 1, 0, 0, 0, "", 0, 0, 0, "", 0, "", "");
        long count = db.insert_INV_BAR_M(1, "u1", 2, "2024/01/05");
        db.insert_INV_BAR_D(3, 7, 1, "2100/10/01", 0, 12, (int) count);
        long bill = db.insert_BIL_MAS("2024/01/06", 101, 1, "note", "عميل");
        db.insert_BIL_DET((int) bill, 3, 7, 1, 5, 1000, "ارز");
        // Menu row 1 opens SetData; MainMenuTest shows it refused when there is nothing to export.
        App.item((ListView) menu.findViewById(R.id.min_list), 1);
        return App.next(menu, SetData.class);
    }

    static void export(SetData screen) {
        screen.findViewById(R.id.button522).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void exportSendsCountsAndOrdersUnderNewIds() throws Exception {
        // The server already holds id 41 in both master tables, so the exported masters are
        // expected under 42.
        Oracle.exec("INSERT INTO INV_BAR_M (BDMID) VALUES (41)", "INSERT INTO BIL_MAS (BMID) VALUES (41)");
        SetData screen = exportScreen();
        SQLiteDatabase local = db.getWritableDatabase();
        // As in importData, holding the local database keeps the export from finishing, so its
        // in-progress state can be seen.
        local.beginTransactionNonExclusive();
        export(screen);
        // can_back turns false once the export is under way.
        App.waitFor(() -> !screen.can_back);
        // Closing during the export is expected to raise a refusal dialog and leave the screen
        // open.
        screen.clo(null);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("لا يمكن الخروج اثناء تصدير البيانات", shadowOf(refusal).getMessage().toString());
        assertFalse(screen.isFinishing());
        // Releasing the database lets the export complete.
        local.endTransaction();
        App.waitFor(() -> screen.findViewById(R.id.button522).getVisibility() == View.VISIBLE);

        // The existing 41 row keeps its nulls. The exported count arrives as 42, with user u1 and
        // its date as a timestamp.
        assertEquals(Arrays.asList("41|null|null|null|null|null|null", "42|1|u1|2|2024-01-05 00:00:00|2|1"),
                Oracle.rows("select * from INV_BAR_M order by BDMID"));
        // The detail now points at master 42, and the 2100/10/01 date arrives as a timestamp.
        assertEquals(Arrays.asList("42|3|7|1|2100-10-01 00:00:00|0|12"), Oracle.rows("select * from INV_BAR_D"));
        assertEquals(Arrays.asList("41|null|null|null|null|null|null|null|null", "42|17|2024-01-06 00:00:00|101|2|1|note|u1|1"),
                Oracle.rows("select * from BIL_MAS order by BMID"));
        assertEquals(Arrays.asList("1|17|42|3|7|1|5|1000"), Oracle.rows("select * from BIL_DET"));
        // Locally the count and bill masters are gone, while one detail row of each is still
        // counted.
        assertEquals("0|1|0|1", db.cont("INV_BAR_M") + "|" + db.cont("INV_BAR_D") + "|" + db.cont("BIL_MAS") + "|" + db.cont("BIL_DET"));
        // After a complete export the screen closes itself.
        assertTrue(screen.isFinishing());
        assertEquals("تاريخ اخر جلب :لا يوجد جلب سابق", ((TextView) screen.findViewById(R.id.textView42)).getText().toString());
    }

    @Test
    public void exportIsRefusedForAnotherCopyOrNoServer() throws Exception {
        // A copy number the server does not hold must stop the export before anything is sent.
        App.prefs().edit().putString("SICN", "9999").commit();
        SetData screen = exportScreen();
        export(screen);
        assertEquals("نسخة النظام غير متطابقة", ShadowToast.getTextOfLatestToast());
        // With the server down the error toast shows, and the local masters stay in place.
        OracleStandIn.stop();
        export(screen);
        assertEquals("خطأ تاكد من اتصالك بالسيرفر", ShadowToast.getTextOfLatestToast());
        assertEquals("1|1", db.cont("INV_BAR_M") + "|" + db.cont("BIL_MAS"));
        OracleStandIn.start();
        // Neither refused attempt left any rows on the server.
        assertEquals(0, Oracle.rows("select * from INV_BAR_M").size() + Oracle.rows("select * from BIL_MAS").size());

        // the server fails part way: it keeps nothing, and all stays here to be sent again
        Oracle.fresh("DROP TABLE BIL_DET");
        // With the copy number restored, the export now gets as far as the server.
        App.prefs().edit().putString("SICN", "1001").commit();
        export(screen);
        App.waitFor(() -> screen.findViewById(R.id.button522).getVisibility() == View.VISIBLE);
        // All four local tables keep their single rows.
        assertEquals("1|1|1|1", db.cont("INV_BAR_M") + "|" + db.cont("INV_BAR_D") + "|" + db.cont("BIL_MAS") + "|" + db.cont("BIL_DET"));
        assertEquals(0, Oracle.rows("select * from INV_BAR_M").size() + Oracle.rows("select * from BIL_MAS").size());
        // Once the export has ended, clo closes the screen.
        screen.clo(null);
        assertTrue(screen.isFinishing());
    }
}
