/*
 * Shows and edits the detail rows of one bill. onCreate loads the bill header named by the intent,
 * lists its rows through the inner ListAdapter, and sets up three linked pickers. The user picks a
 * group (t1), then an item in that group (t2, with a search box), then a unit (t3), which puts the
 * price in t4. Each pick stores its id for the later steps and clears the fields after it, and t2
 * and t3 refuse to open until the field before them has text. saveInv inserts a row from the
 * stored ids, the price and the typed quantity, then reloads the list; a row's popup menu can
 * delete it after a confirmation.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Choos extends AppCompatActivity {
    /**
     * t1 to t4 show the picked group, item, unit and price; cas shows entry 2 of the bill header.
     */
    TextView t1,t2,t3,t4,cas;
    Dialog dialog_t1,dialog_t2,dialog_t3;
    /**
     * KGID, MKID and UKID come from the id part of the picked "id_name" entries; BMID and BKID
     * come from the bill header, and SCID comes from the intent.
     */
    int KGID,SCID,UKID,MKID,BMID,BKID;
    EditText ed_t;
    /**
     * number is the typed quantity; unit holds the price parsed from t4, not a unit id.
     */
    int number,unit;
    /**
     * The name part of the item picked in t2, stored with each inserted detail row.
     */
    String choiceName;

    /**
     * Built when the activity object is constructed, with the activity as its argument, before
     * onCreate runs.
     */
    DBsqllite db = new DBsqllite(this);
    ListView list_chose;

    /**
     * arrayList_sinf is the item list the t2 dialog shows, and the search box replaces it with
     * filtered copies; arrayList_sinf2 keeps the list as loaded so the back button can restore it.
     */
    ArrayList<String> arrayList_mag, arrayList_sinf,arrayList_sinf2,arrayList_ohda,arrayList_inv;
    ArrayAdapter adapter_mag,adapter_sinf,adapter_ohda;
    /**
     * Rows of the bill shown in list_chose, reloaded from the database after each insert.
     */
    ArrayList<list_choos> listitems ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choos);
        // Forces landscape and hides the status bar for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

         t1 = findViewById(R.id.textView3);
         t2 =findViewById(R.id.textView38);
         t3 = findViewById(R.id.textView39);
         t4 =findViewById(R.id.textView40);
        ed_t = findViewById(R.id.editText11);
        cas =findViewById(R.id.textView9);


        list_chose = findViewById(R.id.list_choos);


        Intent i =getIntent();

        // BMID arrives as a long and is cast to int, SCID as an int; 1 is used when an extra is missing.
        BMID=(int)i.getLongExtra("BMID", 1L);
        SCID=i.getIntExtra("SCID", 1);


        // Entry 0 of the header is the bill id, entry 1 the BKID and entry 2 the text for cas;
        // entries 0 and 1 must parse as ints, or parseInt throws. BMID is replaced by the stored
        // id.
        arrayList_inv = db.get_Dit_BIL_MAS(BMID);
        cas.setText(arrayList_inv.get(2));
        BMID = Integer.parseInt(arrayList_inv.get(0));
        BKID = Integer.parseInt(arrayList_inv.get(1));

        // Loads the bill's detail rows; the same list object backs the first adapter.
        listitems = db.get_Dit_BIL_DET_list(BMID);
        ListAdapter adapter = new ListAdapter(listitems);
        list_chose.setAdapter(adapter);

        // Group entries have the form "id_name"; this adapter is built once and reused by every t1
        // dialog.
        arrayList_mag = db.get_KIN_GRO();
        adapter_mag = new ArrayAdapter(getApplicationContext(),
                android.R.layout.simple_list_item_1, arrayList_mag);


        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_t1 = new Dialog(Choos.this);

                dialog_t1.setContentView(R.layout.dilog_kin_g);

                ListView ql = dialog_t1.findViewById(R.id.list_kg_g);
                ql.setAdapter(adapter_mag);

                dialog_t1.show();


                ql.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Splits at the first "_": for "12_Drinks", t1 shows "Drinks" and KGID
                        // becomes 12. Each entry must contain "_", because indexOf returns -1
                        // otherwise.
                        t1.setText(arrayList_mag.get(position).substring(arrayList_mag.get(position).indexOf("_")+1,arrayList_mag.get(position).length()));
                        KGID= Integer.parseInt(arrayList_mag.get(position).substring(0, arrayList_mag.get(position).indexOf("_")));
                        dialog_t1.dismiss();
                        // Loads the items of the new group and builds the adapter the t2 dialog
                        // will use; arrayList_sinf2 keeps this unfiltered list.
                        arrayList_sinf = db.get_MAT_KIN(KGID);
                        arrayList_sinf2=arrayList_sinf;
                        adapter_sinf = new ArrayAdapter(getApplicationContext(),
                                android.R.layout.simple_list_item_1, arrayList_sinf);
                        adapter_sinf.notifyDataSetChanged();
                        // The item, unit and price belonged to the old group, so they are cleared.
                        t2.setText("");
                        t3.setText("");
                        t4.setText("");
                    }

                });



            }
        });



        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Items depend on KGID, so the item dialog only opens after a group is shown in
                // t1.
                if(t1.getText().toString().trim().equals("")) {
                    Toast.makeText(Choos.this, "يرجى اختيار المجموعة", Toast.LENGTH_SHORT).show();
                }
                else {


                    dialog_t2 = new Dialog(Choos.this);

                    dialog_t2.setContentView(R.layout.dilog_sinf);

                    dialog_t2.show();

                    final ListView TlistSA = dialog_t2.findViewById(R.id.list_sinf);
                    ImageView backo =dialog_t2.findViewById(R.id.imageView10);
                    // Uses the adapter from the last group pick or the last list rebuild.
                    TlistSA.setAdapter(adapter_sinf);


                    EditText edse = dialog_t2.findViewById(R.id.editText9);

                    // position indexes arrayList_sinf, which after a search is the filtered list
                    // that is on screen, so the pick matches the row tapped.
                    TlistSA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            t2.setText(arrayList_sinf.get(position).substring(arrayList_sinf.get(position).indexOf("_")+1,arrayList_sinf.get(position).length()));
                            MKID= Integer.parseInt(arrayList_sinf.get(position).substring(0, arrayList_sinf.get(position).indexOf("_")));
                            choiceName=arrayList_sinf.get(position).substring(arrayList_sinf.get(position).indexOf("_")+1,arrayList_sinf.get(position).length());
                            dialog_t2.dismiss();
                            // Reloading for KGID drops any search filter before the dialog is next
                            // opened.
                            arrayList_sinf = db.get_MAT_KIN(KGID);
                            arrayList_sinf2=arrayList_sinf;
                            adapter_sinf = new ArrayAdapter(getApplicationContext(),
                                    android.R.layout.simple_list_item_1, arrayList_sinf);
                            adapter_sinf.notifyDataSetChanged();
                            t3.setText("");
                            t4.setText("");
                            // Units depend on both group and item, so their list is built here for
                            // the t3 dialog.
                            arrayList_ohda=db.get_UNI_KIN(KGID,MKID);
                            adapter_ohda=new ArrayAdapter(getApplicationContext(),
                                    android.R.layout.simple_list_item_1, arrayList_ohda);

                        }
                    });


                    // Restores the unfiltered list. Clearing the search text also runs
                    // afterTextChanged with an empty string, which every entry contains, so the
                    // full list stays.
                    backo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            arrayList_sinf=arrayList_sinf2;
                            edse.setText("");
                            adapter_sinf = new ArrayAdapter(getApplicationContext(),
                                    android.R.layout.simple_list_item_1, arrayList_sinf);
                            adapter_sinf.notifyDataSetChanged();
                            TlistSA.setAdapter(adapter_sinf);

                        }
                    });


                    edse.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            List<String> temp = new ArrayList<String>();
                            for (String d : arrayList_sinf) {
                                if (d.contains(edse.getText().toString().trim())) {
                                    temp.add(d);
                                }
                            }
                            arrayList_sinf = (ArrayList) temp;

                            adapter_sinf = new ArrayAdapter(getApplicationContext(),
                                    android.R.layout.simple_list_item_1, arrayList_sinf);
                            adapter_sinf.notifyDataSetChanged();
                            TlistSA.setAdapter(adapter_sinf);
                        }
                    });


                }

            }
        });



        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Units need MKID, so the unit dialog only opens after an item is shown in t2.
                if(t2.getText().toString().trim().equals("")) {
                    Toast.makeText(Choos.this, "يرجى اختيار الصنف", Toast.LENGTH_SHORT).show();
                }
                else {
                    dialog_t3 = new Dialog(Choos.this);

                    dialog_t3.setContentView(R.layout.dilog_kin_g);

                    ListView ql = dialog_t3.findViewById(R.id.list_kg_g);


                    // Holds the unit list built at the last item pick.
                    ql.setAdapter(adapter_ohda);

                    dialog_t3.show();

                    ql.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            t3.setText(arrayList_ohda.get(position).substring(arrayList_ohda.get(position).indexOf("_") + 1, arrayList_ohda.get(position).length()));
                            // The price is looked up from group, unit, item and SCID and shown
                            // both in a toast and in t4; get_price is called once for each.
                            UKID = Integer.parseInt(arrayList_ohda.get(position).substring(0, arrayList_ohda.get(position).indexOf("_")));
                            dialog_t3.dismiss();
                            t4.setText("");
                            Toast.makeText(Choos.this, String.valueOf(db.get_price(KGID,UKID,MKID,SCID)),Toast.LENGTH_SHORT).show();
                            t4.setText(String.valueOf(db.get_price(KGID,UKID,MKID,SCID)));
                        }
                    });

                }
            }
        });

    }

    /**
     * Bound to a view click. It needs a price in t4 and a quantity in ed_t and stops with a toast
     * if either is blank.
     */
    public void saveInv(View view) {

    if(t4.getText().toString().trim().equals("")){
        Toast.makeText(Choos.this,"حقول فارغة لا يمكن الاضافة",Toast.LENGTH_SHORT).show();
        return;
    }
   else if(ed_t.getText().toString().trim().equals("")){
        Toast.makeText(Choos.this,"يرجى اضافة الكمية",Toast.LENGTH_SHORT).show();
            return;
    }

        // Both texts must be integers, or parseInt throws.
        number = Integer.parseInt(ed_t.getText().toString().trim());
        unit = Integer.parseInt(t4.getText().toString().trim());

        // The fields are cleared, but KGID, MKID, UKID and choiceName keep their values for the
        // insert below. A second save is blocked until a new unit pick fills t4 again.
        t1.setText("");
        t2.setText("");
        t3.setText("");
        t4.setText("");

        ed_t.setText("");

        long detailId = db.insert_BIL_DET(BMID, KGID, MKID, UKID, number,unit, choiceName);
        // The row id is turned into an int through its text, so an id beyond the int range makes
        // parseInt throw.
        listitems.add(new list_choos(Integer.parseInt(String.valueOf(detailId)),choiceName,number,unit));


        // Reloads the rows from the database and attaches a fresh adapter, so the list shows
        // exactly what was stored.
        listitems = db.get_Dit_BIL_DET_list(BMID);
        ListAdapter adapter = new ListAdapter(listitems);
        adapter.notifyDataSetChanged();
        list_chose.setAdapter(adapter);

        // Shows the new row's id.
        Toast.makeText(Choos.this,""+detailId,Toast.LENGTH_SHORT).show();


    }

    /**
     * Shows list_choos rows. getItem returns the position itself, and getItemId returns the row's
     * BDID.
     */
    class ListAdapter extends BaseAdapter {
        ArrayList<list_choos> listitems = new ArrayList<>();
        ListAdapter(ArrayList<list_choos> listitems_a){
            // Keeps the caller's list, not a copy, so the empty list created at declaration is
            // discarded.
            this.listitems=listitems_a;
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
            return listitems.get(position).getBDID();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.row_choos, null);

            TextView T1 = view.findViewById(R.id.textView48);
            TextView T2 = view.findViewById(R.id.textView49);
            TextView T3 = view.findViewById(R.id.textView50);

            // T1 shows the item name; T2 and T3 show getBDPU and getBDNO as text.
            T1.setText(listitems.get(position).getMKNA());
            T2.setText(String.valueOf(listitems.get(position).getBDPU()));
            T3.setText(String.valueOf(listitems.get(position).getBDNO()));



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // inflate menu
                    PopupMenu popup = new PopupMenu(Choos.this,view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.pop_dil, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            // The delete action is chosen by comparing the menu item's title text.
                            // Other items do nothing but still report the click as handled.
                            if(item.getTitle().toString().equals("حذف")){
                                final AlertDialog.Builder builder = new AlertDialog.Builder(Choos.this);
                                builder.setMessage("هل انت متاكد من حذف الصنف "+listitems.get(position).getMKNA());
                                builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("حذف صنف").setPositiveButton("حذف", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Deletes by BDID, passed as text, and then reloads. The
                                        // assignment targets this adapter's own listitems field,
                                        // which shadows the activity's field, so the activity's
                                        // listitems keeps the older list until saveInv reloads it.
                                        db.delete_BIL_DET(String.valueOf(listitems.get(position).getBDID()));
                                       listitems = db.get_Dit_BIL_DET_list(BMID);
                                        ListAdapter adapter = new ListAdapter(listitems);
                                        list_chose.setAdapter(adapter);


                                    }
                                }).setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                                    // Cancel does nothing beyond closing the dialog.
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                            }

                            // Returning true marks the menu click as consumed.
                            return true;
                        }
                    });

                    popup.show();

                }
            });

            return view;
        }



    }
}
