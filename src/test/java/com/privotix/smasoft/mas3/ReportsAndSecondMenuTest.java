/*
 * Drives the reports web screen and the second main screen under Robolectric, asserting on shadow
 * state instead of real rendering. The first test commits server settings to shared preferences
 * and opens the reports screen from row 4 of the menu list. It then checks that the WebView URL is
 * built from apex_ip and apex_port, and that the address dialog drops edits on one button and
 * saves trimmed values on the other. It also checks that back walks the page history before
 * finishing. The second test reads each list row's label and checks which rows the "s" extra and
 * the bottom navigation select.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ReportsAndSecondMenuTest {

    @Test
    public void reportsLoadTheSavedAddressAndItsDialogChangesIt() throws Exception {
        // Values are committed, not applied, so they are on disk before the launch screen reads
        // them; with login set to "yes", App.next can collect the MainF that launch moves on to.
        App.prefs().edit().putString("ip", "127.0.0.1").putString("apex_ip", "127.0.0.1").putString("apex_port", "121")
                .putString("login", "yes").commit();
        MainF menu = App.next(App.launch(), MainF.class);
        App.item((ListView) menu.findViewById(R.id.min_list), 4);
        WebApex reports = App.next(menu, WebApex.class);
        WebView page = reports.findViewById(R.id.web);
        ShadowWebView web = shadowOf(page);
        // The host comes from apex_ip and port 8080 is fixed, while apex_port becomes the p
        // parameter, so port 121 yields p=121.
        assertEquals("http://127.0.0.1:8080/apex/f?p=121", web.getLastLoadedUrl());

        // the page opens a window: the engine asks for a view to show it in
        Message window = Message.obtain(new Handler(Looper.getMainLooper()));
        // The message object must be a WebViewTransport of this page, as WebView passes to
        // onCreateWindow; a true result plus a showing dialog prove the chrome client took the new
        // window.
        window.obj = page.new WebViewTransport();
        assertTrue(web.getWebChromeClient().onCreateWindow(page, false, true, window));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that later getLatestDialog calls return the address dialog rather than this
        // one.
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(reports).clickMenuItem(R.id.ref);
        // The refresh item reloads exactly once; the count is checked again after saving to prove
        // that saving loads a new URL instead of reloading.
        assertEquals(1, web.getReloadInvocations());

        shadowOf(reports).clickMenuItem(R.id.concut_devices);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is prefilled with apex_ip in editText7 and apex_port in editText6, read back
        // as "host|port".
        assertEquals("127.0.0.1|121", ((EditText) dialog.findViewById(R.id.editText7)).getText() + "|"
                + ((EditText) dialog.findViewById(R.id.editText6)).getText());
        ((EditText) dialog.findViewById(R.id.editText7)).setText("127.0.0.2");
        // textView29 closes without saving, so the edited host is discarded and apex_ip keeps its
        // old value.
        dialog.findViewById(R.id.textView29).performClick();
        assertEquals("127.0.0.1", App.prefs().getString("apex_ip", ""));

        shadowOf(reports).clickMenuItem(R.id.concut_devices);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText7)).setText(" 127.0.0.2 ");
        ((EditText) dialog.findViewById(R.id.editText6)).setText("200");
        // textView30 saves: the host is stored trimmed, without its surrounding spaces, the port
        // becomes 200, and the page loads the rebuilt URL.
        dialog.findViewById(R.id.textView30).performClick();
        assertEquals("127.0.0.2|200", App.prefs().getString("apex_ip", "") + "|" + App.prefs().getString("apex_port", ""));
        assertEquals("http://127.0.0.2:8080/apex/f?p=200", web.getLastLoadedUrl());
        assertEquals(1, web.getReloadInvocations());

        // Back first steps through WebView history while canGoBack is true, and only finishes the
        // screen once there is none.
        web.setCanGoBack(true);
        reports.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(reports.isFinishing());
        web.setCanGoBack(false);
        reports.onBackPressed();
        assertTrue(reports.isFinishing());
    }

    /**
     * Builds each row with getView(i, null, list), so no layout pass is needed, and keeps the
     * first text as the row's label.
     */
    static List<String> rows(MainActivity screen) {
        ListView list = screen.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(App.texts(list.getAdapter().getView(i, null, list)).get(0));
        return names;
    }

    @Test
    public void secondMenuRowsAndBottomNavigation() {
        // With "s" set to "off" the screen opens on the four-row list.
        MainActivity screen = App.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("s", "off"));
        assertEquals("[طلب مبيعات, جرد حر , الاعدادات, الخروج من التطبيق]", rows(screen).toString());
        // Idling the main looper lets the options menu inflate before the toolbar's first item
        // title is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("الاعدادات", ((android.support.v7.widget.Toolbar) screen.findViewById(android.support.v7.appcompat.R.id.action_bar))
                .getMenu().getItem(0).getTitle());
        ListView list = screen.findViewById(R.id.listview);
        // Row 0 only shows a toast with its own label and starts nothing, while row 1 starts InvF.
        App.item(list, 0);
        assertEquals("طلب مبيعات", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        App.item(list, 1);
        App.next(screen, InvF.class);

        BottomNavigationView navigation = screen.findViewById(R.id.navigation);
        // The dashboard item refills the same ListView with five rows, whose first row starts
        // Getdb.
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals("[جلب بيانات, مزامنة البيانات, التقارير, الاعدادات, الخروج من التطبيق]", rows(screen).toString());
        App.item(list, 0);
        App.next(screen, Getdb.class);

        // With "s" set to "on" the five-row list comes first; choosing home brings back the four
        // rows, so the navigation selection, not only the extra, decides what the list holds.
        screen = App.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("s", "on"));
        assertEquals(5, rows(screen).size());
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        assertEquals("[طلب مبيعات, جرد حر , الاعدادات, الخروج من التطبيق]", rows(screen).toString());
        App.item((ListView) screen.findViewById(R.id.listview), 1);
        App.next(screen, InvF.class);
    }
}
