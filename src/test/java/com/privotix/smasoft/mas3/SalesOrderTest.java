/*
 * Exercises the sales-order screen Inventory1 and its line editor Choos against the local SQLite
 * database. setUp signs in through preferences, takes the DBsqllite from Local.catalogue and opens
 * Inventory1 from row 2 of the menu list. Values are chosen from list dialogs by position through
 * pick, which always reads the most recent dialog, so it must directly follow the click that opens
 * that dialog. newOrder needs both a currency and a customer before a BIL_MAS row is written and
 * Choos is started with BMID and SCID extras. Results are read back through get_to_set_BIL_MAS,
 * get_Dit_BIL_MAS and the cont row counts.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesOrderTest {
    /**
     * Rebuilt for every test by setUp; tests that restart the screen reassign it to the new
     * instance.
     */
    Inventory1 orders;
    DBsqllite db;

    @Before
    public void setUp() throws Exception {
        // login set to "yes" lets the launch screen move straight on to MainF.
        App.prefs().edit().putString("ip", "127.0.0.1").putString("login", "yes").commit();
        MainF menu = App.next(App.launch(), MainF.class);
        db = Local.catalogue(menu);
        // Row 2 of the main menu starts Inventory1, which App.next then returns.
        App.item((ListView) menu.findViewById(R.id.min_list), 2);
        orders = App.next(menu, Inventory1.class);
    }

    /**
     * Reads only the latest dialog, so calling it before the wanted dialog is showing would pick
     * from an earlier one.
     */
    static void pick(int listId, int position) {
        App.item((ListView) ShadowDialog.getLatestDialog().findViewById(listId), position);
    }

    /** Picks the currency and customer at these places, then asks for a new order. */
    void newOrder(int currency, int customer) {
        // textView32 opens the currency list and textView33 the customer list, both as list_sinf;
        // the save button is found by its text under the content view.
        orders.findViewById(R.id.textView32).performClick();
        pick(R.id.list_sinf, currency);
        orders.findViewById(R.id.textView33).performClick();
        pick(R.id.list_sinf, customer);
        App.click(orders.findViewById(android.R.id.content), "طلب مبيعات");
    }

    /** Taps a list row, then chooses an entry of the popup menu that it opens. */
    static void popup(Activity screen, ListView list, int row, String title) {
        // The row tap opens a popup; the entry whose title matches is fired through the shadow's
        // listener as a real tap would be, then the looper is idled so posted work such as alert
        // dialogs or list refreshes runs before the caller asserts.
        App.tap(screen, list.getChildAt(row));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++)
            if (menu.getMenu().getItem(i).getTitle().toString().equals(title))
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newOrderTakesDateCurrencyAndCustomer() {
        orders.findViewById(R.id.textView31).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.calendarView2)).updateDate(2031, 0, 19);
        date.findViewById(R.id.button12).performClick();

        orders.findViewById(R.id.textView33).performClick();
        Dialog customers = ShadowDialog.getLatestDialog();
        ((EditText) customers.findViewById(R.id.editText9)).setText("اجل");
        ListView list = customers.findViewById(R.id.list_sinf);
        assertEquals("[102_عميل اجل]", App.texts(list.getAdapter().getView(0, null, list)).toString() + (list.getAdapter().getCount() == 1 ? "" : "+"));
        // imageView10 clears the filter, bringing back both customers.
        customers.findViewById(R.id.imageView10).performClick();
        assertEquals(2, ((ListView) customers.findViewById(R.id.list_sinf)).getAdapter().getCount());
        customers.dismiss();

        ((EditText) orders.findViewById(R.id.editText10)).setText("note");
        // Currency row 1 and customer row 1 produce BMID 1 and SCID 2 in the Choos intent; the
        // stored row keeps the picked date, customer 102, the currency id and the editText10 note
        // as BMIN.
        newOrder(1, 1);
        Intent choos = shadowOf(orders).getNextStartedActivity();
        assertEquals(Choos.class.getName(), choos.getComponent().getClassName());
        assertEquals("1|2", choos.getLongExtra("BMID", 0) + "|" + choos.getIntExtra("SCID", 0));
        assertEquals("[1, 17, عميل اجل]", db.get_Dit_BIL_MAS(1).toString());
        assertEquals("1|2031/01/19|102|2|note", db.get_to_set_BIL_MAS().size() + "|" + ((set_list_bil_mas) db.get_to_set_BIL_MAS().get(0)).getBMDO()
                + "|" + ((set_list_bil_mas) db.get_to_set_BIL_MAS().get(0)).getACID() + "|" + ((set_list_bil_mas) db.get_to_set_BIL_MAS().get(0)).getSCID()
                + "|" + ((set_list_bil_mas) db.get_to_set_BIL_MAS().get(0)).getBMIN());
    }

    @Test
    public void newOrderNeedsCurrencyAndCustomer() {
        // Saving with nothing picked gives the currency toast, with only a currency the customer
        // toast, and neither writes a BIL_MAS row.
        App.click(orders.findViewById(android.R.id.content), "طلب مبيعات");
        assertEquals("يرجى اختيار العملة", ShadowToast.getTextOfLatestToast());
        orders.findViewById(R.id.textView32).performClick();
        pick(R.id.list_sinf, 0);
        App.click(orders.findViewById(android.R.id.content), "طلب مبيعات");
        assertEquals("يرجى اختيار العميل", ShadowToast.getTextOfLatestToast());
        assertEquals("0", db.cont("BIL_MAS"));
    }

    @Test
    public void orderRowsAreEditedOrDeleted() {
        // Rows are inserted directly, so the screen is restarted with its own intent to reload the
        // list, which shows id, customer name and date, oldest first.
        db.insert_BIL_MAS("2024/01/05", 101, 1, "", "عميل نقدي");
        db.insert_BIL_MAS("2024/01/06", 102, 1, "", "عميل اجل");
        orders = App.start(Inventory1.class, orders.getIntent());
        ListView list = orders.findViewById(R.id.list_inv1);
        assertEquals("[1, عميل نقدي, 2024/01/05]", App.texts(list.getAdapter().getView(0, null, list)).toString());

        // Editing row 1, the second order, starts the editor with BMID 2 and ststes 1.
        popup(orders, list, 1, "تعديل");
        Intent edit = shadowOf(orders).getNextStartedActivity();
        assertEquals("2|1", edit.getLongExtra("BMID", 0) + "|" + edit.getIntExtra("ststes", 0));

        popup(orders, list, 0, "حذف");
        // The negative button keeps both rows; after the positive button only order 2 is left and
        // it moves to the top of the refreshed list.
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("2", db.cont("BIL_MAS"));
        popup(orders, list, 0, "حذف");
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1|[2, عميل اجل, 2024/01/06]", db.cont("BIL_MAS") + "|"
                + App.texts(((ListView) orders.findViewById(R.id.list_inv1)).getAdapter().getView(0, null, list)));
    }

    @Test
    public void editingAnOrderPricesItsLinesInThatOrdersCurrency() {
        // The first order uses currency row 1 and, after a restart, the second uses currency row
        // 0; list row 0 is the first order, so the expected price 7 shows that lines are priced in
        // the edited order's currency, not in the latest one picked.
        newOrder(1, 0);
        orders = App.start(Inventory1.class, orders.getIntent());
        newOrder(0, 0);
        // Consumes the Choos start queued by the second order, so the next started activity is the
        // one opened by editing.
        shadowOf(orders).getNextStartedActivity();
        popup(orders, (ListView) orders.findViewById(R.id.list_inv1), 0, "تعديل");
        Choos lines = App.next(orders, Choos.class);
        // textView3 picks a group and textView39 a unit, both from list_kg_g, while textView38
        // picks the item from list_sinf; textView40 then shows the line price.
        lines.findViewById(R.id.textView3).performClick();
        pick(R.id.list_kg_g, 0);
        lines.findViewById(R.id.textView38).performClick();
        pick(R.id.list_sinf, 0);
        lines.findViewById(R.id.textView39).performClick();
        pick(R.id.list_kg_g, 1);
        assertEquals("ارز|كرتون|7", ((TextView) lines.findViewById(R.id.textView38)).getText() + "|"
                + ((TextView) lines.findViewById(R.id.textView39)).getText() + "|" + ((TextView) lines.findViewById(R.id.textView40)).getText());
    }

    @Test
    public void orderLinesTakeThePriceOfTheOrdersCurrency() {
        newOrder(1, 0);
        Choos lines = App.next(orders, Choos.class);
        View root = lines.findViewById(android.R.id.content);
        // Adding with empty fields is refused, and opening the item list before a group is picked
        // is refused too.
        App.click(root, "اضافة");
        assertEquals("حقول فارغة لا يمكن الاضافة", ShadowToast.getTextOfLatestToast());
        lines.findViewById(R.id.textView38).performClick();
        assertEquals("يرجى اختيار المجموعة", ShadowToast.getTextOfLatestToast());

        lines.findViewById(R.id.textView3).performClick();
        pick(R.id.list_kg_g, 0);
        lines.findViewById(R.id.textView38).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        ((EditText) items.findViewById(R.id.editText9)).setText("سكر");
        assertEquals(1, ((ListView) items.findViewById(R.id.list_sinf)).getAdapter().getCount());
        items.findViewById(R.id.imageView10).performClick();
        assertEquals(2, ((ListView) items.findViewById(R.id.list_sinf)).getAdapter().getCount());
        pick(R.id.list_sinf, 0);
        lines.findViewById(R.id.textView39).performClick();
        pick(R.id.list_kg_g, 1);
        assertEquals("مواد|ارز|كرتون|7", ((TextView) lines.findViewById(R.id.textView3)).getText() + "|"
                + ((TextView) lines.findViewById(R.id.textView38)).getText() + "|" + ((TextView) lines.findViewById(R.id.textView39)).getText()
                + "|" + ((TextView) lines.findViewById(R.id.textView40)).getText());

        // Without a quantity the line is refused; with quantity 5 the row shows item, quantity 5
        // and price 7.
        App.click(root, "اضافة");
        assertEquals("يرجى اضافة الكمية", ShadowToast.getTextOfLatestToast());
        ((EditText) lines.findViewById(R.id.editText11)).setText("5");
        App.click(root, "اضافة");
        ListView list = lines.findViewById(R.id.list_choos);
        assertEquals("[ارز, 5, 7]", App.texts(list.getAdapter().getView(0, null, list)).toString());

        // A confirmed delete empties both the list and the BIL_DET table.
        popup(lines, list, 0, "حذف");
        App.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ((ListView) lines.findViewById(R.id.list_choos)).getAdapter().getCount());
        assertEquals("0", db.cont("BIL_DET"));
    }
}
