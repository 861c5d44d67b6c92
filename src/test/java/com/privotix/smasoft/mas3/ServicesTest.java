/*
 * Tests the update check and the services screen OurServes against an HTTP server started by
 * ApiStandIn and configured through system properties. setUp copies fixture JSON and a photo into
 * a temporary data directory and writes vir.json with the minimum version. The server records each
 * request line in requests.log and each posted body in a log named after its function, and log
 * reads these back. Answers arrive on background threads, so tests poll with App.waitFor, and
 * served waits for a request to appear and then half a second more for its answer to be handled.
 * shownBy matches dialogs to the activity that owns them.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.toolbox.Volley;
import com.squareup.picasso.PicassoProvider;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * A fresh directory per test that the server reads from, so a test can rewrite its files
     * before launching.
     */
    Path data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("api");
        Files.copy(Paths.get("stubs/api/news.json"), data.resolve("news.json"));
        Files.createDirectories(data.resolve("photo"));
        Files.copy(Paths.get("stubs/api/photo/offer.png"), data.resolve("photo/offer.png"));
        // Minimum version "1" lets the check pass; the forced-update test rewrites it to "2"
        // before launching.
        minimumVersion("1");
        System.setProperty("standin.api.data", data.toString());
        System.setProperty("standin.api.posts", Files.createTempDirectory("posts").toString());
        ApiStandIn.start();
        // The Picasso provider is registered by hand under the package-prefixed authority, so
        // Picasso can initialise when the news panel loads its photo.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.privotix.smasoft.mas3.com.squareup.picasso");
        // SICN is the copy number that complaint, support and customer messages begin with.
        App.prefs().edit().putString("ip", "127.0.0.1").putString("SICN", "1001").commit();
    }

    @After
    public void tearDown() {
        // Cleared so later test classes don't point the server at this test's directories.
        System.clearProperty("standin.api.data");
        System.clearProperty("standin.api.posts");
    }

    void minimumVersion(String m) throws Exception {
        // Writes a single allnot entry whose m field holds the minimum version: "2" forces an
        // update and "1" lets the app through.
        Files.write(data.resolve("vir.json"), ("{\"allnot\":[{\"m\":\"" + m + "\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    static List<String> log(String name) {
        try {
            Path file = ApiStandIn.posts().resolve(name + ".log");
            // A log that doesn't exist yet reads as empty, so polling before the first request
            // sees nothing instead of failing; I/O errors become assertion failures.
            return Files.exists(file) ? Files.readAllLines(file) : Collections.emptyList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the stand-in has been asked for this, then lets its answer arrive. */
    static void served(String request) {
        App.waitFor(() -> log("requests").stream().anyMatch(line -> line.contains(request)));
        // end is fixed once, so the second wait returns 500 ms after the request was first seen,
        // whatever waitFor's own polling interval is.
        long end = System.currentTimeMillis() + 500;
        App.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The update dialog this screen shows, once the stand-in has answered it. */
    static AlertDialog updateDialog(Activity screen) {
        // waitFor does not hand back the lambda's result, so the dialog is looked up again once it
        // exists.
        App.waitFor(() -> shownBy(screen) != null);
        return shownBy(screen);
    }

    static AlertDialog shownBy(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context may be a wrapper such as a themed context, so it is unwrapped
            // down to the Activity; dialogs shown by other screens then don't match.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity))
                owner = ((ContextWrapper) owner).getBaseContext();
            if (dialog instanceof AlertDialog && owner == screen)
                return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void updateCheckForcesAnUpdateBelowTheMinimumVersion() throws Exception {
        minimumVersion("2");
        // A resolver is registered for a VIEW intent on the store address, so an activity is known
        // to handle the link that the update button opens.
        String store = "https://play.google.com/store/apps/details?id=com.privotix.smasoft.mas3";
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "store";
        handler.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), handler);
        Activity screen = App.launch();
        AlertDialog dialog = updateDialog(screen);
        assertEquals("يوجد تحديث اجباري للتطبيق يرجى التحديث", shadowOf(dialog).getMessage().toString());
        // The positive button opens the store link but leaves the dialog showing, which lets the
        // negative button be pressed on it next to finish the screen.
        App.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(store, shadowOf(screen).getNextStartedActivity().getDataString());
        App.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());

        App.prefs().edit().putString("login", "yes").commit();
        Activity signedIn = App.launch();
        MainF menu = App.next(signedIn, MainF.class);
        // Once signed in, both the launch screen and the menu query the second update host, so the
        // test waits for two such requests; only the menu ends up showing the dialog.
        App.waitFor(() -> log("requests").stream().filter(line -> line.contains("api.vendor.example")).count() == 2);
        served("api.vendor.example");
        assertNull(shownBy(signedIn));
        App.press(updateDialog(menu), DialogInterface.BUTTON_POSITIVE);
        assertEquals(store, shadowOf(menu).getNextStartedActivity().getDataString());
        App.press(updateDialog(menu), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void updateCheckLetsTheMinimumVersionPass() throws Exception {
        App.prefs().edit().putString("login", "yes").commit();
        Activity screen = App.launch();
        MainF menu = App.next(screen, MainF.class);
        // Both update hosts are queried and, with minimum "1", neither screen shows a dialog.
        served("www.appvendor.example/app/api.php?fun=vir");
        served("api.vendor.example/app/api.php?fun=vir");
        assertNull(shownBy(screen));
        assertNull(shownBy(menu));
    }

    OurServes services() throws Exception {
        App.prefs().edit().putString("login", "yes").commit();
        MainF menu = App.next(App.launch(), MainF.class);
        // Row 5 of the main menu starts OurServes.
        App.item((ListView) menu.findViewById(R.id.min_list), 5);
        return App.next(menu, OurServes.class);
    }

    static Fragment panel(OurServes screen, int row) {
        App.item((ListView) screen.findViewById(R.id.our_s_list), row);
        // Each row swaps the fragment held in R.id.fragment, and the fragment now there is
        // returned.
        return screen.getFragmentManager().findFragmentById(R.id.fragment);
    }

    static Intent started(Activity screen, String action, String uri) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Action and data are compared as one string, so a wrong intent shows both parts in the
        // failure message.
        assertEquals(action + " " + uri, intent.getAction() + " " + intent.getDataString());
        return intent;
    }

    static void toast(String text) {
        // Polls because the success toast appears only after the background answer is handled.
        App.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ourServicesRowsShowTheirPanels() throws Exception {
        OurServes screen = services();
        assertTrue(panel(screen, 0) instanceof Frag_news);
        assertTrue(panel(screen, 1) instanceof Frag_1);
        assertTrue(panel(screen, 2) instanceof Frag_2);
        assertTrue(panel(screen, 3) instanceof Frag_3);
        // Row 4 closes the services screen instead of showing a panel.
        panel(screen, 4);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newsShowsStoredRowsThenStoresTheNewerOnes() throws Exception {
        // a photo name of its own, which no earlier test has left in Picasso's cache
        Files.write(data.resolve("news.json"), new String(Files.readAllBytes(data.resolve("news.json")), StandardCharsets.UTF_8)
                .replace("offer.png", "news.png").getBytes(StandardCharsets.UTF_8));
        // The renamed photo must exist on the server under its new name for the image request
        // below to be served.
        Files.copy(data.resolve("photo/offer.png"), data.resolve("photo/news.png"));
        OurServes screen = services();
        DBsqllite db = new DBsqllite(screen);
        // A stored row with id 1 is shown last in the list before any refresh, and it makes the
        // request ask with maxid=1.
        db.insert_display("1", "قديم", "نص", "offer.png", "2100/10/01", "0");
        Frag_news news = (Frag_news) panel(screen, 0);
        ListView list = news.getView().findViewById(R.id.list_news);
        assertEquals("قديم", news.listitems.get(news.listitems.size() - 1).getTitle());

        // The news request carries the Android release and the highest stored id; its answer adds
        // one row, which is listed first.
        served("www.vendor.example/app/api.php?fun=sma4&vir=" + android.os.Build.VERSION.RELEASE + "&maxid=1");
        App.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[تحديث, null, خدماتنا]", App.texts(list.getAdapter().getView(0, null, list)).toString());
        served("www.vendor.example/app/vendor_app/photo/news.png");

        // Reopening the panel asks with maxid=2, proving the new row was stored, and the table now
        // holds 2 rows.
        panel(screen, 0);
        served("maxid=2");
        assertEquals(2, db.get_news().size());
    }

    @Test
    public void complaintsGoBySmsOrToTheWebApi() throws Exception {
        OurServes screen = services();
        android.view.View panel = panel(screen, 1).getView();
        ((EditText) panel.findViewById(R.id.editText12)).setText("شكوى");
        panel.findViewById(R.id.button4).performClick();
        // The SMS body joins the copy number, a section label and the complaint text with slashes,
        // sent as a SENDTO smsto intent.
        assertEquals("رقم النسخة : 1001/شكاوي/شكوى", started(screen, Intent.ACTION_SENDTO, "smsto:700000001").getStringExtra("sms_body"));

        panel.findViewById(R.id.button3).performClick();
        toast("تم الارسال بنجاح");
        // The web button posts num_sys and title, recorded in the f1 log and requested by POST on
        // the f1 function.
        assertEquals("[{\"num_sys\":\"1001\",\"title\":\"شكوى\"}]", log("f1").toString());
        assertTrue(log("requests").contains("POST https://service.example/app/api.php?fun=f1"));

        // Reset first, so that the no-connection assertion can't match a toast left from the
        // previous send.
        ShadowToast.reset();
        // With no active network the send is refused with a toast before any request is made.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        panel.findViewById(R.id.button3).performClick();
        assertEquals("لا يوجد اتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportSendsAnSmsOrDialsItsNumbers() throws Exception {
        OurServes screen = services();
        android.view.View panel = panel(screen, 2).getView();
        // The first support row opens an SMS dialog that refuses empty text and otherwise sends
        // the copy number, "#", the text and "*".
        App.item((ListView) panel.findViewById(R.id.list_sport_2), 0);
        Dialog sms = ShadowDialog.getLatestDialog();
        sms.findViewById(R.id.button15).performClick();
        assertEquals("لا يمكن ارسال بيانات فارغة", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.editText19)).setText("عطل");
        sms.findViewById(R.id.button15).performClick();
        assertEquals("1001#عطل*", started(screen, Intent.ACTION_SENDTO, "smsto:700000001").getStringExtra("sms_body"));

        ListView numbers = panel.findViewById(R.id.list_sport_1);
        String[] dialled = {"tel:700000001", "tel:04000000", "tel:710000000"};
        // Each row of the numbers list starts a DIAL intent for its own number, in list order.
        for (int i = 0; i < dialled.length; i++) {
            App.item(numbers, i);
            started(screen, Intent.ACTION_DIAL, dialled[i]);
        }
    }

    @Test
    public void suggestedCustomerNeedsNameAndPhone() throws Exception {
        OurServes screen = services();
        android.view.View panel = panel(screen, 3).getView();
        // Both the SMS button14 and the web button11 check the name first, where a single space
        // counts as empty, and then the phone.
        for (int button : new int[]{R.id.button14, R.id.button11}) {
            ((EditText) panel.findViewById(R.id.editText17)).setText(" ");
            panel.findViewById(button).performClick();
            assertEquals("لا يمكن ان يكون حقل الاسم فارغ", ShadowToast.getTextOfLatestToast());
            ((EditText) panel.findViewById(R.id.editText17)).setText("احمد");
            panel.findViewById(button).performClick();
            assertEquals("لا يمكن ان يكون حقل رقم الهاتف فارغ", ShadowToast.getTextOfLatestToast());
        }
        ((EditText) panel.findViewById(R.id.editText14)).setText("777");
        ((EditText) panel.findViewById(R.id.editText15)).setText("تاجر");
        panel.findViewById(R.id.button14).performClick();
        assertEquals("رقم النسخة: 1001/اسم العميل: احمد/رقم الهاتف: 777/تفاصيل : تاجر",
                started(screen, Intent.ACTION_SENDTO, "smsto:700000000").getStringExtra("sms_body"));

        // The web post records details, name, phone, copy number and the Android release in the
        // cus log.
        panel.findViewById(R.id.button11).performClick();
        toast("تم الارسال بنجاح");
        assertEquals("[{\"cus_dit\":\"تاجر\",\"cus_name\":\"احمد\",\"cus_num\":\"777\",\"sys\":\"1001\",\"vir\":\""
                + android.os.Build.VERSION.RELEASE + "\"}]", log("cus").toString());

        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        panel.findViewById(R.id.button11).performClick();
        assertEquals("لا يوجد اتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendProPostDeliversTitleAndCopyNumber() {
        String[] answer = new String[1];
        // SendPro_post is queued on a fresh Volley queue outside any screen; the listener stores
        // the response so waitFor can stop, and the posted body is recorded in the sma1 log.
        Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new SendPro_post("عرض", "1001", response -> answer[0] = response));
        App.waitFor(() -> answer[0] != null);
        assertEquals("[{\"num_sys\":\"1001\",\"title\":\"عرض\"}]", log("sma1").toString());
    }
}
