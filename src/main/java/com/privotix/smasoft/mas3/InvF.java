/*
 * Sets up an inventory count before handing off to Main2Activity. onCreate locks the screen to
 * landscape fullscreen and stores today's date as yyyy/MM/dd, converted to ASCII digits by
 * en_date. It reads SUID from preferences and fills two spinners from db.get_STO_INF and
 * db.get_POI_SEL, keeping the selected ids in SIID and PSID. toNext checks db.get_lst_inv. If it
 * returns nothing, a new master row is inserted and its id is passed on. Otherwise a dialog either
 * resumes the stored count or calls update_lst_inv on it and inserts a new row.
 */
package com.privotix.smasoft.mas3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class InvF extends AppCompatActivity {

    /**
     * A single helper instance is shared by onCreate, toNext and the dialog callbacks.
     */
    DBsqllite db=new DBsqllite(this);
    /**
     * Both stay 0 until their spinner reports a selection; with an empty list they stay 0 and
     * toNext inserts 0.
     */
    int SIID,PSID;
    String BDDO,SUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inv_f);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTitle("بيانات الجرد");
        Calendar c = Calendar.getInstance();
        // Uses the default locale, whose digits may not be ASCII, which is why en_date is applied
        // next.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        BDDO = df.format(c.getTime());
        BDDO=en_date(BDDO);
        // An empty string when "SUID" is absent, and that empty value is then stored by
        // insert_INV_BAR_M.
        SUID=getSharedPreferences("savefile", Context.MODE_PRIVATE).getString("SUID", "");
        Spinner spinner = findViewById(R.id.spinner3);
        List<ListInva1> userList=db.get_STO_INF();
        ArrayAdapter<ListInva1> arrayAdapter = new ArrayAdapter<ListInva1>(this,android.R.layout.simple_spinner_item,userList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ListInva1 mlob=userList.get(position);
                // getId() returns a String; a non-numeric id would throw NumberFormatException
                // here.
                SIID=Integer.parseInt(mlob.getId());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(InvF.this,"ss",Toast.LENGTH_SHORT).show();
            }
        });

        Spinner spinner2 = findViewById(R.id.spinner4);
        List<ListInva1> userList2=db.get_POI_SEL();
        ArrayAdapter<ListInva1> arrayAdapter2 = new ArrayAdapter<ListInva1>(this,android.R.layout.simple_spinner_item,userList2);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(arrayAdapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ListInva1 mlob=userList2.get(position);
                // Same pattern as the first spinner: position indexes userList2 directly because
                // the adapter shows that same list.
                PSID=Integer.parseInt(mlob.getId());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(InvF.this,"ss",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toNext(View view) {
        // In the resume path, index 0 is used as BDMID and index 1 as KGID_GET, so a non-empty
        // result must hold at least two entries.
        final List<String> invList=db.get_lst_inv();
        if(invList.size()==0){
            // The returned row id becomes the BDMID extra, as a string so it matches the type of
            // the resume path's extra.
            long last_id=db.insert_INV_BAR_M(SIID,SUID,PSID,BDDO);
            Intent mIntent=new Intent(InvF.this,Main2Activity.class);
            mIntent.putExtra("BDMID",String.valueOf(last_id));
            startActivity(mIntent);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(InvF.this);
            builder.setMessage("يوجد جرد سابق هل تريد الاستمرار بالجرد او مسح السابق");
            builder.setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("اغلاق البرنامج")
                    .setPositiveButton("استمرار", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent=new Intent(InvF.this,Main2Activity.class);
                            intent.putExtra("BDMID",invList.get(0));
                            intent.putExtra("KGID_GET",invList.get(1));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("مسح السابق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The previous count's id is passed to update_lst_inv before the new
                            // row is inserted; the rest matches the empty-list path.
                            db.update_lst_inv(invList.get(0));
                            long last_id=db.insert_INV_BAR_M(SIID,SUID,PSID,BDDO);
                            Intent mIntent=new Intent(InvF.this,Main2Activity.class);
                            mIntent.putExtra("BDMID",String.valueOf(last_id));
                            startActivity(mIntent);
                        }
                    })
                    .show();
        }


    }

    // Converts a date written with Arabic-Indic digits to ASCII digits
    public String en_date(String ar_date){
        String mar_date="";
        // Conversion runs only when the first character is the Arabic-Indic digit two; any other
        // string is returned unchanged.
        if(ar_date.charAt(0)=='\u0662')
        {
            // Reads exactly ten characters, the length of the yyyy/MM/dd form produced in
            // onCreate.
            for(int x=0;x<10;x++)
            {
                int order = ar_date.charAt(x);
                switch(order)
                {
                    case '\u0660':mar_date+="0";break;
                    case '\u0661':mar_date+="1";break;
                    case '\u0662': mar_date+="2"; break;
                    case '\u0663':mar_date+="3";break;
                    case '\u0664':mar_date+="4";break;
                    case '\u0665': mar_date+="5"; break;
                    case '\u0666':mar_date+="6";break;
                    case '\u0667':mar_date+="7";break;
                    case '\u0668': mar_date+="8"; break;
                    case '\u0669':mar_date+="9";break;
                    // Any character that is not an Arabic-Indic digit, such as the date separator,
                    // is written as "/". For example, "٠١" followed by a separator yields "01/".
                    default:mar_date+="/";break;

                }
            }
        }
        else {
            mar_date=ar_date;
        }
        return mar_date;
    }

    public void clos(View view) {
        finish();
    }
}
