/*
 * Lets the user build the detail lines of one master record, whose ID arrives in the BDMID intent
 * extra. Each line is picked as group, then item, then unit, and is given a quantity and an expiry
 * date before it is stored through DBsqllite. The three pickers are chained: choosing a group
 * loads its items, choosing an item loads its units, and each choice clears the fields below it,
 * so the stored group, item and unit IDs stay consistent. Picker entries are strings of the form
 * id_name, split at the first underscore into a numeric ID and a display name. Saved lines are
 * listed by the inner ListAdapter, and tapping one asks whether to delete it and then reloads the
 * list from the database.
 */
package com.privotix.smasoft.mas3;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Main2Activity extends AppCompatActivity {
    private Dialog dialog;
    private SimpleDateFormat date;
    private Calendar calendar;
    private SearchableSpinner mSearchableSpinner;
    private SearchableSpinner mSearchableSpinner2;
    private SearchableSpinner mSearchableSpinner3;
    private Dialog dilog_sinf;
    private Dialog dilog_UKIU;
    private Dialog dialogKG;
    private final ArrayList<String> mStrings = new ArrayList<>();
    ArrayAdapter aa;
    ArrayAdapter< String > arrayAd, arrayAd2,arrayAd3;
    DBsqllite db = new DBsqllite(this);
    /**
     * KGID and UKID hold the IDs of the current group and unit choices, and BDNO holds the parsed
     * quantity. The pickers write them and add() reads them.
     */
    public int KGID,UKID,BDNO,IKCP;
    /**
     * These are static, so the chosen item ID and name are shared by every instance of this
     * activity rather than belonging to one screen.
     */
    public static int MKID;
    public static String MKID_n;
    EditText EdBDNO;
    public String BDED;
    /**
     * ID of the master record whose lines this screen edits. It scopes the initial load, the
     * reload after a delete and every insert.
     */
    int BDMID;
    TextView EditMKID_2,EditUKID_3;
    TextView spin2_1,SANF,bacyCam;
    EditText xpire,editText;//Ex_date
    LinearLayout l1,l2,l3,l4;
    ArrayList<String> listKin = new ArrayList<String>();
    /**
     * Gates the three pickers: while it is false they show a toast instead of opening. add() and
     * clea() set it back to true.
     */
    boolean chick=true;

    ListView add_inv_list;
    MainF.ListAdapter ad3_n;
    ListAdapter ad3;
    ArrayList<add_inv_dit> add_inv;
    ArrayList<String> arrayList2 ;
    ArrayList<String> arrayList3 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The extra must be a decimal integer string. A missing or non-numeric extra makes
            // parseInt throw NumberFormatException, and onCreate fails.
            BDMID=Integer.parseInt(getIntent().getStringExtra("BDMID"));

        calendar = Calendar.getInstance();
        date = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        xpire = findViewById(R.id.editText117);
        EdBDNO = findViewById(R.id.editText5);
        editText=findViewById(R.id.editText);

        l1=findViewById(R.id.l1);
        l2=findViewById(R.id.l2);
        l3=findViewById(R.id.l3);
        l4=findViewById(R.id.l4);



        add_inv_list=findViewById(R.id.minF_list);
        add_inv=new ArrayList<>();
        // The list starts from the database. add() later appends to whichever list add_inv
        // currently refers to, and a delete replaces it with a fresh load.
        add_inv=db.get_last_INV_BAR_D(BDMID);
        ad3 =new ListAdapter(add_inv);
        add_inv_list.setAdapter(ad3);
        add_inv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Main2Activity.this);
                builder.setMessage("هل انت متاكد من حذف"+add_inv.get(position).getMKID_n());
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("اغلاق البرنامج")
                        .setPositiveButton("حذف", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {



                                // Deletes by the row's database ID, not its list position, then
                                // reloads the whole list so positions match the stored rows again.
                                db.delete_INV_BAR_D(String.valueOf(add_inv.get(position).getID()));
                                add_inv=db.get_last_INV_BAR_D(BDMID);
                                ad3 =new ListAdapter(add_inv);
                                add_inv_list.setAdapter(ad3);
                            }

                        })
                        .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        })
                        .show();
            }
        });



        spin2_1=findViewById(R.id.spinner2);
        // Each entry is "id_name", and the part before the first underscore must parse as an int,
        // or a selection throws.
        final ArrayList<String> arrayList =db.get_KIN_GRO();
        arrayAd = new ArrayAdapter<String>(
                Main2Activity.this,
                android.R.layout.simple_list_item_1,
                arrayList);
        // Returns false, so the touch still reaches the view's own handling after the dialog is
        // opened.
        spin2_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (chick) {
                    dialogKG = new Dialog(Main2Activity.this);
                    dialogKG.setContentView(R.layout.dilog_kin_g);
                    final ListView dialogList = dialogKG.findViewById(R.id.list_kg_g);
                    dialogList.setAdapter(arrayAd);
                    dialogKG.show();
                    dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Everything after the first underscore is displayed and everything
                            // before it becomes KGID. For example, "12_A_B" shows "A_B" and sets
                            // KGID to 12.
                            spin2_1.setText(arrayList.get(position).substring(arrayList.get(position).indexOf("_") + 1, arrayList.get(position).length()));
                            KGID = Integer.parseInt(arrayList.get(position).substring(0, arrayList.get(position).indexOf("_")));
                            dialogKG.dismiss();

                            // Loads the items of the chosen group and empties the item and unit
                            // fields, so IDs picked under another group cannot be saved with this
                            // one.
                            arrayList2 = db.get_MAT_KIN(KGID);
                            arrayAd2 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList2);
                            EditMKID_2.setText("");
                            EditUKID_3.setText("");
                        }
                    });
                }
                else
                Toast.makeText(Main2Activity.this, "يرجى افراغ الحقول",Toast.LENGTH_SHORT).show();
                return false;

            }
        });

        EditMKID_2=findViewById(R.id.editText8);
        EditMKID_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               if (chick)
                 {
            if (spin2_1.getText().toString().equals(""))
                Toast.makeText(Main2Activity.this, "يرجى اختيار المجموعة", Toast.LENGTH_SHORT).show();
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The dialog opens only when the touch ends at a raw X at or beyond the field's
                // left edge minus the width of its left compound drawable. This needs a left
                // drawable to be set on the field.
                if (event.getRawX() >= (EditMKID_2.getLeft() - EditMKID_2.getCompoundDrawables()[0].getBounds().width())) {
                    // your action for drawable click event


                    dilog_sinf = new Dialog(Main2Activity.this);
                    dilog_sinf.setContentView(R.layout.dilog_sinf);
                    final ListView TlistKG = dilog_sinf.findViewById(R.id.list_sinf);
                    final EditText edse = dilog_sinf.findViewById(R.id.editText9);


                    // The adapter is rebuilt from the full arrayList2 each time, so a filter typed
                    // in an earlier dialog does not carry over.
                    arrayAd2 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList2);
                    arrayAd2.notifyDataSetChanged();
                    TlistKG.setAdapter(arrayAd2);


                    edse.addTextChangedListener(new TextWatcher() {

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // This is a case-sensitive substring match on the whole "id_name"
                            // entry, so typing digits can also match IDs. An empty query matches
                            // every entry.
                            List<String> listt = new ArrayList<String>();
                            for (String item : arrayList2) {
                                if (item.contains(edse.getText().toString().trim()))
                                    listt.add(item);
                                arrayAd2 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, listt);
                                arrayAd2.notifyDataSetChanged();
                                TlistKG.setAdapter(arrayAd2);
                            }
                        }
                    });
                    TlistKG.setAdapter(arrayAd2);

                    dilog_sinf.show();
                    TlistKG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // take the entry from the shown (possibly filtered) list
                            String item = (String) parent.getItemAtPosition(position);
                            EditMKID_2.setText(item.substring(item.indexOf("_") + 1, item.length()));
                            // MKID_n keeps the display name so the row later added by add() can
                            // show it without another lookup.
                            MKID = Integer.parseInt(item.substring(0, item.indexOf("_")));
                            MKID_n=item.substring(item.indexOf("_") + 1, item.length());
                            dilog_sinf.dismiss();

                            // Units depend on both group and item, so the group ID set by the
                            // first picker is passed along with the new item ID.
                            arrayList3 = db.get_UNI_KIN(KGID, MKID);
                            arrayAd3=new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList3);
                            EditUKID_3.setText("");
                        }
                    });
                    // Consumes the touch once the dialog is open. Every other path falls through
                    // and returns false.
                    return true;

                }
            }
        }else Toast.makeText(Main2Activity.this, "يرجى تفريغ الحقول", Toast.LENGTH_SHORT).show();
        return false;
    }
});





        EditUKID_3=findViewById(R.id.spUK);
        EditUKID_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nested if/else: the first else belongs to the item check and the last else
                // belongs to the chick check.
                if (chick)

                if (EditMKID_2.getText().toString().equals(""))
                    Toast.makeText(Main2Activity.this, "يرجى اختيار الصنف أولاً", Toast.LENGTH_SHORT).show();

                    else
                    {
                        dilog_UKIU=new Dialog(Main2Activity.this);
                        dilog_UKIU.setContentView(R.layout.dilog_kin_g);
                        final ListView dialogList =dilog_UKIU.findViewById(R.id.list_kg_g);
                        // arrayAd3 is built when an item is chosen. Because the item field only
                        // gets text from that selection, the list matches the current item.
                        dialogList.setAdapter(arrayAd3);
                        dilog_UKIU.show();
                        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                EditUKID_3.setText(arrayList3.get(position).substring(arrayList3.get(position).indexOf("_") + 1, arrayList3.get(position).length()));
                                // Reads from arrayList3 by position. This lines up with the dialog
                                // because the unit list is shown unfiltered.
                                UKID=Integer.parseInt(arrayList3.get(position).substring(0,arrayList3.get(position).indexOf("_")));
                                dilog_UKIU.dismiss();

                            }
                        });
                    }
                else
                    Toast.makeText(Main2Activity.this, "يرجى افراغ الحقول",Toast.LENGTH_SHORT).show();

            }
        });



    }



    public void editXpire(View v){
        showDateDialog();
    }
    public void showDateDialog(){
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Switches both the process default locale and the base context configuration to English,
        // so the picker and later formatting use Latin digits. This setting stays in effect after
        // the dialog closes.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        dialog = new Dialog(Main2Activity.this);
        dialog.setContentView(R.layout.dilog_date);

        final DatePicker datePicker = dialog.findViewById(R.id.calendarView2);
        final Button okButton = dialog.findViewById(R.id.button12);
        final Button cancelButton = dialog.findViewById(R.id.button13);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh Calendar keeps the current time of day, but only the date part reaches
                // the output through the yyyy/MM/dd pattern.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                // The date formatter was created in onCreate with the default locale at that time,
                // so it may still emit Arabic-Indic digits. en_date normalises them.
                String dateString = date.format(calendar.getTime());
                xpire.setText(en_date(dateString));
                dialog.dismiss();
            }
        });
    }




    public void add(View v){
        // The checks run in picker order and stop at the first empty field, so each tap shows at
        // most one toast.
        if (spin2_1.getText().toString().trim().equals(""))
            Toast.makeText(Main2Activity.this, "يرجى اختيار المجموعة", Toast.LENGTH_SHORT).show();
        else if (EditMKID_2.getText().toString().equals(""))
            Toast.makeText(Main2Activity.this, "يرجى اختيار الصنف", Toast.LENGTH_SHORT).show();
        else if (EditUKID_3.getText().toString().equals(""))
            Toast.makeText(Main2Activity.this, "يرجى اختيار الوحدة", Toast.LENGTH_SHORT).show();
        else if (EdBDNO.getText().toString().trim().equals(""))
            Toast.makeText(Main2Activity.this, "يرجى تحديد الكمية", Toast.LENGTH_SHORT).show();
        else {
            // The quantity must be a whole number. Text such as a decimal or anything beyond int
            // range makes parseInt throw.
            BDNO= Integer.parseInt(EdBDNO.getText().toString());
            BDED=xpire.getText().toString();

             // The returned long row ID is narrowed to int and stored in the new list entry, so a
             // later delete can target this row.
             int id=(int)db.insert_INV_BAR_D( KGID, MKID,UKID, BDED,IKCP,  BDNO,BDMID);
            // The line is appended locally instead of reloading from the database, and the adapter
            // is recreated to show it.
            add_inv.add(new add_inv_dit(id,MKID,UKID, BDED,IKCP,  BDNO,MKID_n,KGID));
            ad3=new ListAdapter(add_inv);
            ad3.notifyDataSetChanged();
            add_inv_list.setAdapter(ad3);

            // This reset matches clea(): text fields are emptied, the expiry gets its default text
            // and the pickers are re-enabled.
            EdBDNO.setText("");
            editText.setText("");
            spin2_1.setText("");
            EditMKID_2.setText("");
            EditUKID_3.setText("");
            xpire.setText("2100/10/01");
            chick=true;

        }
        }

    public void bar(View v){

        int MY_PERMISSIONS_REQUEST_ACCESS_CAMERA=1;
        // If camera permission is missing it is requested, but the scanner activity is started in
        // either case without waiting for the answer.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(Main2Activity.this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_ACCESS_CAMERA);

            }

        Intent intent = new Intent(this, Barcod.class);

        startActivityForResult(intent, 90);

    }

    /**
     * Clears the form and re-enables the pickers. Saved lines and the stored IDs KGID, MKID and
     * UKID keep their values until a picker sets them again.
     */
    public void clea(View v){
        EdBDNO.setText("");
        editText.setText("");
        spin2_1.setText("");
        EditMKID_2.setText("");
        EditUKID_3.setText("");
        xpire.setText("2100/10/01");
        chick=true;

    }


    public void test(View v){

    }
    @Override

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent returnData) {
        // 90 matches the request code used in bar(). The scanner is expected to return its text
        // under the "results" extra.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            // show the scanned result
            Toast.makeText(Main2Activity.this, ""+returnData.getExtras().getString("results"), Toast.LENGTH_SHORT).show();

        }

              }


    /**
     * Turns a date written in Arabic-Indic digits into ASCII digits with "/" separators. Picker
     * output that is already ASCII passes through untouched.
     */
    public String en_date(String text){
        String ascii="";
        // Only text starting with the Arabic-Indic digit two is converted, and any other text is
        // returned unchanged. An empty string throws at charAt(0).
        if (text.charAt(0)=='٢'){
            // Reads exactly the first ten characters, the length of yyyy/MM/dd. A shorter string
            // throws StringIndexOutOfBoundsException, and anything past ten characters is dropped.
            for (int i = 0; i < 10; i++) {
                switch (text.charAt(i)) {
                    case '٠':
                        ascii += "0";
                        break;
                    case '١':
                        ascii += "1";
                        break;
                    case '٢':
                        ascii += "2";
                        break;
                    case '٣':
                        ascii += "3";
                        break;
                    case '٤':
                        ascii += "4";
                        break;
                    case '٥':
                        ascii += "5";
                        break;
                    case '٦':
                        ascii += "6";
                        break;
                    case '٧':
                        ascii += "7";
                        break;
                    case '٨':
                        ascii += "8";
                        break;
                    case '٩':
                        ascii += "9";
                        break;
                    // Every non-digit character, whatever it is, becomes "/". The separators
                    // therefore come out as "/" even if the input used another mark.
                    default:    ascii += "/";
                        break;
                }
            }
            text=ascii;
        }
        return text;
    }


    /**
     * Shows each saved line as its item name and quantity. It reads the very list passed to its
     * constructor, so later changes to that list appear after the next refresh.
     */
    class ListAdapter extends BaseAdapter {

        ArrayList<add_inv_dit> add_inv=new ArrayList<>();

        ListAdapter(ArrayList<add_inv_dit> add_inv){ this.add_inv=add_inv;}

        @Override
        public int getCount() {
            return add_inv.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row object. The click handler reads add_inv
            // directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Returns the database row ID of the line, the same value the delete dialog passes to
            // the database.
            return  add_inv.get(position).getID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View v = getLayoutInflater().inflate( R.layout.add_inv_row, null);
            TextView MKID_n = v.findViewById(R.id.inv_dit);
            TextView BDNO = v.findViewById(R.id.inv_date);

            Typeface font = Typeface.createFromAsset(getAssets(), "NotoKufiArabic-Regular.ttf");
            MKID_n.setTypeface(font);
            BDNO.setTypeface(font);

            MKID_n.setText(add_inv.get(position).getMKID_n());
            // The quantity is converted to text first, because passing an int straight to setText
            // would be read as a string resource ID.
            BDNO.setText(String.valueOf(add_inv.get(position).getBDNO()));



            return v;
        }
    }


    }
