/*
 * Lets the user start a new invoice master record or manage existing ones. onCreate and onResume
 * fill list_inv1 from db.get_Dit_BIL_MAS_list through ListAdapter. Each row opens a popup that
 * either reopens the invoice in Choos or deletes it after confirmation. The header is set through
 * dialogs: a date picker for t1, a currency list for t2 and a searchable customer list for t3. The
 * last two store their parsed ids in SCID and ACID. nextInv checks both choices, inserts the
 * master row and hands its new id and SCID to Choos.
 */
package com.privotix.smasoft.mas3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Inventory1 extends AppCompatActivity {
    /**
     * Built at field initialization with the activity as context, so every handler below shares
     * one helper for the reads, the insert in nextInv and the deletes.
     */
    DBsqllite db = new DBsqllite(this);

    TextView t1,t2,t3;
    EditText t4;
    ListView list_inv1;
    ArrayList<list_inv1> listitems;
    ArrayAdapter ar_ad_aomla;
    /**
     * Currency entries from get_SYS_CUR, each read as an integer id, an underscore, then the label
     * shown in t2.
     */
    ArrayList<String> ar_li_ad_aomla;
    /**
     * Customer entries in the same id_name form. This is the list the search box replaces and the
     * click handler indexes into, so it always matches the adapter on screen.
     */
    ArrayList<String> ar_li_ad_cas;
    /**
     * Second copy of the customer list that filtering never replaces, used by the clear icon to
     * undo the search.
     */
    ArrayList<String> ar_li_ad_cas2;
    ArrayAdapter ar_ad_cas;
    /**
     * BMDO starts as today's date and is read again from t1 in nextInv. BMIN and ACS are filled
     * only just before the insert.
     */
    String BMDO,BMIN,ACS;
    /**
     * Ids parsed from the last currency and customer picks. onResume clears the labels but not
     * these, so nextInv's empty-label checks force a fresh pick before they are reused.
     */
    int SCID,ACID;
    private Dialog dilog_amla,dilog_cas;
    private SimpleDateFormat date;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        t1=findViewById(R.id.textView31);
        t2=findViewById(R.id.textView32);
        t3=findViewById(R.id.textView33);
        t4=findViewById(R.id.editText10);
        list_inv1=findViewById(R.id.list_inv1);
        // onResume repeats this load, so the list also refreshes after returning from Choos.
        listitems=db.get_Dit_BIL_MAS_list();
        ListAdapter adapter=new ListAdapter(listitems);
        list_inv1.setAdapter(adapter);
        list_inv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, final int position, long id) {

            }
        });
        final Calendar cal = Calendar.getInstance();

        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // Kept for the date dialog, which formats the picked day the same way.
        date = new SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault());
        // Today's date in yyyy/MM/dd with the default locale, passed through en_date so that
        // characters with codes 1632 to 1641 show as 0 to 9.
        BMDO = format.format(cal.getTime());

        t1.setText(en_date(BMDO));

        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog on every tap, with the currency list read again each time, so rows
                // added in the meantime appear.
                dilog_amla= new Dialog(Inventory1.this);
                dilog_amla.setContentView(R.layout.dilog_sinf);
                final ListView list_sinf = dilog_amla.findViewById(R.id.list_sinf);
                final EditText text_sinf = dilog_amla.findViewById(R.id.editText9);
                ar_li_ad_aomla = db.get_SYS_CUR();
                ar_ad_aomla = new ArrayAdapter(Inventory1.this.getApplicationContext(),
                        android.R.layout.simple_list_item_1, ar_li_ad_aomla);
                ar_ad_aomla.notifyDataSetChanged();
                list_sinf.setAdapter(ar_ad_aomla);
                dilog_amla.show();
                list_sinf .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Shows the text after the first underscore and parses the text before it.
                        // For example, "12_Cash" gives the label "Cash" and SCID 12. An entry
                        // without an underscore would make the parse fail.
                        t2.setText(ar_li_ad_aomla.get(position).substring(ar_li_ad_aomla.get(position).indexOf("_")+1,ar_li_ad_aomla.get(position).length()));
                        SCID=Integer.parseInt(ar_li_ad_aomla.get(position).substring(0,ar_li_ad_aomla.get(position).indexOf("_")));
                        dilog_amla.dismiss();
                    }
                });
            }
        });

        // Two separate loads: ar_li_ad_cas is replaced as the user filters, while ar_li_ad_cas2
        // stays whole for the reset icon.
        ar_li_ad_cas=db.get_CUSTOMERS();
        ar_li_ad_cas2=db.get_CUSTOMERS();
        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dilog_cas= new Dialog(Inventory1.this);
                dilog_cas.setContentView(R.layout.dilog_sinf);
                final ListView list_sinf = dilog_cas.findViewById(R.id.list_sinf);
                final EditText text_sinf = dilog_cas.findViewById(R.id.editText9);
                final ImageView imag10=dilog_cas.findViewById(R.id.imageView10);
                // Reloaded on every open, so a filter left from a previous dialog is dropped.
                ar_li_ad_cas=db.get_CUSTOMERS();
                ar_ad_cas= new ArrayAdapter(Inventory1.this.getApplicationContext(),
                        android.R.layout.simple_list_item_1, ar_li_ad_cas);
                ar_ad_cas.notifyDataSetChanged();
                list_sinf.setAdapter(ar_ad_cas);
                dilog_cas.show();
                imag10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Points back at the full copy. The filter below builds new lists rather
                        // than changing this one, so ar_li_ad_cas2 stays complete.
                        ar_li_ad_cas=ar_li_ad_cas2;
                        text_sinf.setText("");
                        ar_ad_cas = new ArrayAdapter(Inventory1.this.getApplicationContext(),
                                android.R.layout.simple_list_item_1, ar_li_ad_cas);
                        ar_ad_cas.notifyDataSetChanged();
                        list_sinf.setAdapter(ar_ad_cas);
                    }
                });
                text_sinf.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Filters the current list, not the full one, so each keystroke narrows
                        // the previous result. Typing "a" keeps items containing "a", then "ab"
                        // keeps those among them containing "ab". Matching is a case-sensitive
                        // substring test on the trimmed text.
                        List<String> filter_cont=new ArrayList<>();
                        for (String item :ar_li_ad_cas){
                            if(item.contains(text_sinf.getText().toString().trim())){
                                filter_cont.add(item);
                            }
                            ar_li_ad_cas= (ArrayList<String>) filter_cont;
                            ar_ad_cas = new ArrayAdapter(Inventory1.this.getApplicationContext(),
                                    android.R.layout.simple_list_item_1, ar_li_ad_cas);
                            ar_ad_cas.notifyDataSetChanged();
                            list_sinf.setAdapter(ar_ad_cas);
                        }
                    }
                });
                list_sinf.setAdapter(ar_ad_cas);
                list_sinf .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Indexes ar_li_ad_cas, the filtered list now on screen, so position
                        // matches the tapped row. ACID is parsed by the same id_name rule as the
                        // currency pick.
                        t3.setText(ar_li_ad_cas.get(position).substring(ar_li_ad_cas.get(position).indexOf("_")+1,ar_li_ad_cas.get(position).length()));
                        ACID=Integer.parseInt(ar_li_ad_cas.get(position).substring(0,ar_li_ad_cas.get(position).indexOf("_")));
                        dilog_cas.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate. It reloads the invoices and clears the currency,
        // customer and t4 text, so a return from Choos starts a blank header while t1 keeps its
        // date.
        listitems=db.get_Dit_BIL_MAS_list();
        ListAdapter adapter=new ListAdapter(listitems);
        list_inv1.setAdapter(adapter);


        t2.setText("");
        t3.setText("");
        t4.setText("");

    }

    /**
     * Opens a date picker dialog. Confirming writes the picked day into t1, and cancelling leaves
     * t1 as it was.
     */
    public void showDateDialog(){
        // Keeps the keyboard hidden while the picker is open.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dilog_date);
        final DatePicker calendarView = dialog.findViewById(R.id.calendarView2);
        final Button butt_h = dialog.findViewById(R.id.button12);
        final Button butt_no = dialog.findViewById(R.id.button13);
        dialog.show();
        butt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        butt_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so getMonth passes straight
                // through.
                calendar.set(calendarView.getYear(),calendarView.getMonth(),calendarView.getDayOfMonth());
                String data = date.format(calendar.getTime());
                t1.setText(en_date(data));
                dialog.dismiss();
            }
        });
    }
    /**
     * Returns date unchanged unless its first character has code 1634. In that case it rebuilds
     * exactly ten characters, mapping codes 1632 to 1641 to 0 to 9. The input must therefore be
     * non-empty and, when converted, at least ten characters long. For example, codes
     * 1634,1632,1633,1639,'/',1632,1633,'/',1633,1641 become 2017/01/19.
     */
    public String en_date(String date){
        //"٢٠١٧/٠١/١٩"
        String out="";
        if(date.charAt(0)==1634) {
            for (int i = 0; i < 10; i++) {
                switch (date.charAt(i)) {
                    case 1632:
                        out+="0";
                        break;
                    case 1633:
                        out+="1";
                        break;
                    case 1634:
                        out+="2";
                        break;
                        case 1635:
                        out+="3";
                        break;
                        case 1636:
                        out+="4";
                        break;
                        case 1637:
                        out+="5";
                        break;
                        case 1638:
                        out+="6";
                        break;
                        case 1639:
                        out+="7";
                        break;
                        case 1640:
                        out+="8";
                        break;
                        case 1641:
                        out+="9";
                        break;
                    // Every character outside the digit codes, such as the separator, becomes '/',
                    // keeping the yyyy/MM/dd shape.
                    default:out+="/";

                }
            }
            date=out;
        }
        return date;
    }
    /**
     * Click handler that requires a currency and then a customer label, showing a short toast for
     * the first one missing. Only after both checks pass does it insert the master row and open
     * Choos.
     */
    public void nextInv(View view){
        if(t2.getText().toString().trim().equals("")){
            Toast.makeText(this, "يرجى اختيار العملة", Toast.LENGTH_SHORT).show();
        }
        else
        if(t3.getText().toString().trim().equals("")){
            Toast.makeText(this, "يرجى اختيار العميل", Toast.LENGTH_SHORT).show();
        }
        else {
            // The date comes from t1's visible text, so the day picked in the dialog is what gets
            // stored. t4 may be empty.
            BMDO = t1.getText().toString().trim();
            BMIN = t4.getText().toString().trim();
            ACS = t3.getText().toString().trim();
            Intent intent = new Intent(Inventory1.this,Choos.class);
            // Inserts first and passes whatever insert_BIL_MAS returns as BMID, alongside SCID.
            intent.putExtra("BMID",db.insert_BIL_MAS(BMDO, ACID, SCID, BMIN, ACS ));
            intent.putExtra("SCID",SCID);
            startActivity(intent);
        }
    }

    /**
     * Adapts the invoice list to row_inv1 rows showing id, customer and date. A click on a row
     * opens a popup with two actions.
     */
    class ListAdapter extends BaseAdapter {
        ArrayList<list_inv1> listitems=new ArrayList<>();
        ListAdapter(ArrayList<list_inv1> listitems){
            this.listitems=listitems;
        }
        @Override
        public int getCount() {
            return listitems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Uses the invoice's BMID as the row id.
            return listitems.get(position).getBMID();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call, ignoring convertView. These local t1 to t3
            // shadow the activity's fields of the same names.
            final View row = getLayoutInflater().inflate(R.layout.row_inv1 , null);
            final TextView t1 = row.findViewById(R.id.textView45);
            final TextView t2 = row.findViewById(R.id.textView46);
            final TextView t3 = row.findViewById(R.id.textView47);
            t1.setText(String.valueOf(listitems.get(position).getBMID()));
            t2.setText(listitems.get(position).getACS());
            t3.setText(listitems.get(position).getBMDO());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup anchors to the tapped row. Actions are chosen by comparing the
                    // menu item's title text, so the titles in poupup_menu must match these
                    // literals exactly.
                    PopupMenu popup = new PopupMenu(Inventory1.this, row);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.poupup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if(item.getTitle().toString().equals("تعديل")){

                                // Reopens the existing invoice in Choos with its BMID boxed as
                                // Long, so the extra is a long. It also passes its SCID and ststes
                                // set to 1, which the new-invoice launch in nextInv does not send.
                                Intent intent = new Intent(Inventory1.this,Choos.class);
                                intent.putExtra("BMID",Long.valueOf(listitems.get(position).getBMID()));
                                intent.putExtra("SCID",listitems.get(position).getSCID());
                                intent.putExtra("ststes",1);
                                startActivity(intent);

                            }
                            else
                            if(item.getTitle().toString().equals("حذف")){

                                // Deletion happens only in the positive button. The negative
                                // button does nothing, so the invoice stays.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Inventory1.this);
                                alertDialog.setMessage("هل انت متاكد من حذف فاتورة العميل "+listitems.get(position).getACS());
                                alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
                                        .setTitle("حذف فاتورة")
                                        .setPositiveButton("حذف", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1)
                                            {

                                                // Deletes by BMID as text, then reloads and installs
                                                // a new adapter. The assignment sets this adapter's
                                                // own listitems, which shadows the activity's field.
                                                db.delete_BIL_MAS(String.valueOf(listitems.get(position).getBMID()));
                                                listitems=db.get_Dit_BIL_MAS_list();
                                                ListAdapter adapter=new ListAdapter(listitems);
                                                list_inv1.setAdapter(adapter);
                                            }
                                        })
                                        .setNegativeButton("الغاء", new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1)
                                            {
                                            }
                                        }).show();
                            }
                            // Returns true for every item, marking the click handled even when no
                            // title matches.
                            return true;
                        }
                    });

                    popup.show();
                }
            });
            return row;
        }
    }
}
