/*
 * Checks MainF's menu row by row: which screen each row opens, which rows are refused on an empty
 * database, the exit confirmation, and sign-out. setUp sets a server address and the login flag,
 * then follows the launcher into MainF. Rows are addressed by position, so these tests also fix
 * the menu's row order.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    MainF menu;
    ListView rows;

    @Before
    public void setUp() throws Exception {
        App.prefs().edit().putString("ip", "127.0.0.1").putString("login", "yes").commit();
        menu = App.next(App.launch(), MainF.class);
        rows = menu.findViewById(R.id.min_list);
    }

    @Test
    public void eachRowOpensItsScreen() {
        // Rows 0, 4 and 5 open their screens with no data at all.
        App.item(rows, 0);
        App.next(menu, Getdb.class);
        App.item(rows, 4);
        App.next(menu, WebApex.class);
        App.item(rows, 5);
        App.next(menu, OurServes.class);

        // One item and one bill are enough for rows 1 to 3 to open their screens.
        new DBsqllite(menu).insert_MAT_KIN(1, "ارز", "", 1, "", "", 0, 0, "", "", 0, 1, 0, 0, 0, "", 0, 0, 0, "", 0, "", "");
        new DBsqllite(menu).insert_BIL_MAS("2024/01/05", 101, 1, "", "عميل");
        App.item(rows, 1);
        App.next(menu, SetData.class);
        App.item(rows, 2);
        App.next(menu, Inventory1.class);
        App.item(rows, 3);
        App.next(menu, InvF.class);

        // Row 7 finishes MainF.
        App.item(rows, 7);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exportSalesAndCountAreRefusedBeforeThereIsData() {
        App.item(rows, 1);
        assertEquals("لا يوجد بيانات لتصديرها", ShadowToast.getTextOfLatestToast());
        App.item(rows, 2);
        assertEquals("يرجى استيراد البيانات اولاً", ShadowToast.getTextOfLatestToast());
        // Resetting lets the next assertion see row 3's own toast, not the identical one left by
        // row 2.
        ShadowToast.reset();
        App.item(rows, 3);
        assertEquals("يرجى استيراد البيانات اولاً", ShadowToast.getTextOfLatestToast());
        // None of the refused rows started an activity.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExiting() {
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("هل تريد الخروج من التطبيق", shadowOf(dialog).getMessage().toString());
        // The negative button keeps the app open; after the second back press, the positive button
        // finishes MainF.
        App.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void signOutEmptiesTheTablesAndReturnsToLogin() {
        DBsqllite db = new DBsqllite(menu);
        db.insert_KIN_GRO(1, "مواد", "", 1);
        db.insert_BIL_MAS("2024/01/05", 101, 1, "", "عميل");

        App.item(rows, 6);
        // Declining sign-out leaves both tables and the login flag as they were.
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1|1|yes", db.cont("KIN_GRO") + "|" + db.cont("BIL_MAS") + "|" + App.prefs().getString("login", ""));

        App.item(rows, 6);
        // Accepting empties both the imported KIN_GRO and the local BIL_MAS, sets login to "no",
        // and moves to login.
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("0|0|no", db.cont("KIN_GRO") + "|" + db.cont("BIL_MAS") + "|" + App.prefs().getString("login", ""));
        assertTrue(menu.isFinishing());
        App.next(menu, login.class);
    }
}
