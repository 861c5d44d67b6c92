/*
 * Tests the login screen against a database served by OracleStandIn, reset by Oracle.fresh, which
 * here also inserts a SET_IT row. signIn fills user, password and copy number, presses the sign-in
 * button found by its text and returns the latest toast, so each refusal takes one assertion. A
 * successful sign-in stores SUID, SUPAM, SICN, SONA and login "yes" and opens MainF, while
 * failures keep the screen open and leave login unwritten.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OracleStandIn;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    login screen;

    @Before
    public void setUp() throws Exception {
        Oracle.fresh("INSERT INTO SET_IT VALUES ('1002')");
        screen = (login) App.launch();
    }

    @After
    public void tearDown() throws Exception {
        // The server is restarted after every test, because signInRefusesEachFault stops it.
        OracleStandIn.start();
    }

    String signIn(String user, String password, String copy) {
        ((EditText) screen.findViewById(R.id.editText2)).setText(user);
        ((EditText) screen.findViewById(R.id.editText3)).setText(password);
        ((EditText) screen.findViewById(R.id.sysnum)).setText(copy);
        App.click(screen.findViewById(android.R.id.content), "تسجيل الدخول");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInSavesTheUserAndOpensTheMainMenu() {
        signIn("u1", "pw", "1001");
        assertEquals("u1|pw|1001|Owner|yes", App.prefs().getString("SUID", "") + "|" + App.prefs().getString("SUPAM", "")
                + "|" + App.prefs().getString("SICN", "") + "|" + App.prefs().getString("SONA", "") + "|" + App.prefs().getString("login", ""));
        MainF menu = App.next(screen, MainF.class);
        // The menu header is built from the saved SONA and SICN values.
        assertEquals("اسم العميل :Owner\nرقم النسخة :1001", ((TextView) menu.findViewById(R.id.gr)).getText().toString());
    }

    @Test
    public void signInRefusesEachFault() throws Exception {
        assertEquals("يرجى ادخال اسم المستخدم", signIn(" ", "pw", "1001"));
        assertEquals("يرجى ادخال كلمة المرور", signIn("u1", "", "1001"));
        assertEquals("يرجى ادخال رقم النسخة", signIn("u1", "pw", ""));
        // Checks run in this order: blank fields, where a lone space counts as blank, then a wrong
        // password, then a user without permission, then a wrong copy number.
        assertEquals("اسم المستخدم او كلمة المرور خطأ", signIn("u1", "wrong", "1001"));
        assertEquals("لا توجد صلاحية لهذا المستخدم", signIn("u2", "pw", "1001"));
        assertEquals("رقم النسخة خطأ", signIn("u1", "pw", "9999"));
        // a query that fails once the server has been reached
        String sessions = Oracle.rows("select count(*) from INFORMATION_SCHEMA.SESSIONS").toString();
        // Dropping use_pri makes a query fail after the connection succeeds; the dialog must be
        // closed and the session count unchanged, so the connection is released on that error
        // path.
        Oracle.exec("DROP TABLE use_pri");
        assertEquals("خطأ تاكد من عنوان السيرفر", signIn("u1", "pw", "1001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sessions, Oracle.rows("select count(*) from INFORMATION_SCHEMA.SESSIONS").toString());
        // With the server stopped the same toast appears, the screen stays open, and login reads
        // as the default "no".
        OracleStandIn.stop();
        assertEquals("خطأ تاكد من عنوان السيرفر", signIn("u1", "pw", "1001"));
        assertFalse(screen.isFinishing());
        assertEquals("no", App.prefs().getString("login", "no"));
    }

    @Test
    public void serverAddressDialogSavesTheAddressForTheNextSignIn() throws Exception {
        App.prefs().edit().putString("ip", "127.0.0.9").commit();
        screen = (login) App.launch();
        // The saved address is wrong, so sign-in fails first.
        assertEquals("خطأ تاكد من عنوان السيرفر", signIn("u1", "pw", "1001"));

        App.click(screen.findViewById(android.R.id.content), "عنوان السيرفر");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText address = dialog.findViewById(R.id.editText4);
        assertEquals("127.0.0.9", address.getText().toString());
        address.setText("10.0.0.1");
        // textView27 closes the dialog without saving, so ip keeps its old value.
        dialog.findViewById(R.id.textView27).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("127.0.0.9", App.prefs().getString("ip", ""));

        App.click(screen.findViewById(android.R.id.content), "عنوان السيرفر");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText4)).setText(" 127.0.0.1 ");
        // textView24 saves the trimmed address into both ip and apex_ip, after which the same
        // sign-in succeeds and the login screen finishes.
        dialog.findViewById(R.id.textView24).performClick();
        assertEquals("127.0.0.1|127.0.0.1", App.prefs().getString("ip", "") + "|" + App.prefs().getString("apex_ip", ""));
        signIn("u1", "pw", "1001");
        assertTrue(screen.isFinishing());
        App.next(screen, MainF.class);
    }
}
