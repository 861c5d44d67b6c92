/*
 * Robolectric tests of the stock-count flow, driven through the real screens. setUp saves a
 * logged-in state for user u1 and walks from the launcher to the menu. countScreen opens the count
 * start screen from there, and lines goes on to the screen where count lines are entered.
 * Assertions read both the widgets and db, so they check what the screens stored as well as what
 * they show.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockCountTest {
    MainF menu;
    /**
     * Read by the assertions to check what the screens stored.
     */
    DBsqllite db;

    @Before
    public void setUp() throws Exception {
        // SUID u1 is the user later seen in the count header [2, u1, 2].
        App.prefs().edit().putString("ip", "127.0.0.1").putString("login", "yes").putString("SUID", "u1").commit();
        menu = App.next(App.launch(), MainF.class);
        db = Local.catalogue(menu);
    }

    InvF countScreen() {
        // Menu position 3 is the count entry.
        App.item((ListView) menu.findViewById(R.id.min_list), 3);
        return App.next(menu, InvF.class);
    }

    Main2Activity lines() {
        InvF start = countScreen();
        // Works only while no count is open; once one is, this press brings up the continue-or-new
        // alert first.
        App.click(start.findViewById(android.R.id.content), "استمرار");
        return App.next(start, Main2Activity.class);
    }

    /**
     * Reads the newest dialog, so call it right after the tap that opened the wanted picker. The
     * group and unit pickers share list_kg_g and are told apart only this way.
     */
    static ListView dialogList(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void countStartsNewOrContinuesOrClears() {
        InvF start = countScreen();
        Spinner stores = start.findViewById(R.id.spinner3), points = start.findViewById(R.id.spinner4);
        assertEquals("المخزن|الفرع|نقطة 1|نقطة 2", stores.getItemAtPosition(0) + "|" + stores.getItemAtPosition(1)
                + "|" + points.getItemAtPosition(0) + "|" + points.getItemAtPosition(1));
        stores.setSelection(1);
        points.setSelection(1);
        // Spinner selection callbacks run through the main looper, so it is idled before the count
        // is started.
        shadowOf(Looper.getMainLooper()).idle();

        App.click(start.findViewById(android.R.id.content), "استمرار");
        // With no count open, the first press starts the lines screen at once, as count 1.
        Intent first = shadowOf(start).getNextStartedActivity();
        assertEquals("1", first.getStringExtra("BDMID"));
        assertEquals("[2, u1, 2]", db.get_INV_BAR_M_to_send().subList(0, 3).toString());

        // Count 1 is now open, so the press asks first; the positive button keeps that count.
        App.click(start.findViewById(android.R.id.content), "استمرار");
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", shadowOf(start).getNextStartedActivity().getStringExtra("BDMID"));

        App.click(start.findViewById(android.R.id.content), "استمرار");
        // The negative button starts count 2 instead, which then heads get_lst_inv.
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("2", shadowOf(start).getNextStartedActivity().getStringExtra("BDMID"));
        assertEquals("2", db.get_lst_inv().get(0));

        App.click(start.findViewById(android.R.id.content), "خروج");
        assertTrue(start.isFinishing());
    }

    @Test
    public void countLinesArePickedAddedAndDeleted() {
        Main2Activity screen = lines();
        TextView group = screen.findViewById(R.id.spinner2), item = screen.findViewById(R.id.editText8),
                unit = screen.findViewById(R.id.spUK);
        App.tap(screen, group);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        App.item(dialogList(R.id.list_kg_g), 0);
        App.tap(screen, item);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText9)).setText("سكر");
        ListView items = dialogList(R.id.list_sinf);
        // The search text typed above narrows the item picker to one entry.
        assertEquals(1, items.getAdapter().getCount());
        App.item(items, 0);
        unit.performClick();
        App.item(dialogList(R.id.list_kg_g), 0);
        assertEquals("مواد|سكر|كيس", group.getText() + "|" + item.getText() + "|" + unit.getText());

        screen.findViewById(R.id.editText117).performClick();
        // DatePicker months are zero-based: updateDate(2031, 2, 9) is 9 March, shown as
        // 2031/03/09.
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.calendarView2)).updateDate(2031, 2, 9);
        date.findViewById(R.id.button12).performClick();
        assertEquals("2031/03/09", ((TextView) screen.findViewById(R.id.editText117)).getText().toString());
        ((EditText) screen.findViewById(R.id.editText5)).setText("12");
        App.click(screen.findViewById(android.R.id.content), "اضافة");
        // A successful add empties all four fields, leaving only the three separators.
        assertEquals("|||", group.getText() + "|" + item.getText() + "|" + unit.getText() + "|" + ((TextView) screen.findViewById(R.id.editText5)).getText());

        ListView list = screen.findViewById(R.id.minF_list);
        assertEquals("[سكر, 12]", App.texts(list.getAdapter().getView(0, null, list)).toString());
        // The line is stored under count 1, the one lines() opened.
        assertEquals("1|2031/03/09|12", db.get_last_INV_BAR_D(1).get(0).getKGID() + "|" + db.get_last_INV_BAR_D(1).get(0).getBDED()
                + "|" + db.get_last_INV_BAR_D(1).get(0).getBDNO());

        App.item(list, 0);
        // Confirming the delete removes the line from the list and from db alike.
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.get_last_INV_BAR_D(1).size());
    }

    @Test
    public void addNamesEachBlankFieldAndClearEmptiesThem() {
        Main2Activity screen = lines();
        View root = screen.findViewById(android.R.id.content);
        // Add toasts only the first blank field, in the order group, item, unit, quantity, so each
        // step fills one field and expects the next message.
        App.click(root, "اضافة");
        assertEquals("يرجى اختيار المجموعة", ShadowToast.getTextOfLatestToast());
        App.tap(screen, screen.findViewById(R.id.editText8));
        assertEquals("يرجى اختيار المجموعة", ShadowToast.getTextOfLatestToast());
        App.tap(screen, screen.findViewById(R.id.spinner2));
        App.item(dialogList(R.id.list_kg_g), 0);
        App.click(root, "اضافة");
        assertEquals("يرجى اختيار الصنف", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.spUK).performClick();
        // The unit picker needs an item first and has its own wording for it.
        assertEquals("يرجى اختيار الصنف أولاً", ShadowToast.getTextOfLatestToast());
        App.tap(screen, screen.findViewById(R.id.editText8));
        App.item(dialogList(R.id.list_sinf), 0);
        App.click(root, "اضافة");
        assertEquals("يرجى اختيار الوحدة", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.spUK).performClick();
        App.item(dialogList(R.id.list_kg_g), 1);
        App.click(root, "اضافة");
        assertEquals("يرجى تحديد الكمية", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.get_last_INV_BAR_D(1).size());

        ((EditText) screen.findViewById(R.id.editText5)).setText("3");
        App.click(root, "مسح");
        String shown = "";
        for (int id : new int[]{R.id.spinner2, R.id.editText8, R.id.spUK, R.id.editText5, R.id.editText117})
            shown += ((TextView) screen.findViewById(id)).getText() + "|";
        // Clearing blanks four fields, but the date reads 2100/10/01 rather than empty.
        assertEquals("||||2100/10/01|", shown);
    }

    @Test
    public void barcodeScanComesBackAsAToast() {
        Main2Activity screen = lines();
        App.click(screen.findViewById(android.R.id.content), "باركود");
        // This intent is handed back below, so the result matches the lines screen's request.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Robolectric only records started activities, so the scanner is started by hand.
        Barcod scanner = App.start(Barcod.class, scan);
        scanner.handleResult(new Result("628001", null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result reaches the lines screen's onActivityResult, which shows the
        // scanned 628001 as a toast.
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("628001", ShadowToast.getTextOfLatestToast());
    }
}
