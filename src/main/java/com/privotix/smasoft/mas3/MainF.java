/*
 * Builds the app's landscape, full-screen main menu: it shows the stored client name and copy
 * number, lists the menu entries through the inner ListAdapter, and routes each tap by entry id to
 * another activity, a dialog or finish(). On start it reads the installed versionCode and calls
 * check(), which asynchronously fetches a minimum version number and, if ours is lower, shows an
 * update dialog. Two database handles are kept: the DBsqllite helper answers the row-count checks
 * that gate menu actions, while db2 is used by rest() to drop and recreate every data table on
 * logout. db2 is opened in onCreate and closed in onDestroy.
 */
package com.privotix.smasoft.mas3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainF extends AppCompatActivity {
    /**
     * Menu entries shown by the adapter; the click handler looks up the tapped entry here by
     * position and then switches on its id.
     */
    ArrayList<list_min> listitems;
    /**
     * Created at field-initialisation time with the activity as context; used only for the counts
     * that decide whether export, sales or inventory may open.
     */
    DBsqllite db = new DBsqllite(this);
    /**
     * Raw handle opened in onCreate and closed in onDestroy; rest() runs all its DROP and CREATE
     * statements through it.
     */
    SQLiteDatabase db2;
    ListView list;
    /**
     * Installed versionCode, set in onCreate before check() runs so the response handler has a
     * value to compare against.
     */
    int vc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_f);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stored in vc before check() is called, because the response listener compares the server
        // value with it.
        vc = info.versionCode;
        // Sends the request and returns at once; the response is handled later on the main thread,
        // after the menu below has been built.
        check();
        db2 = openOrCreateDatabase("datab.db", Context.MODE_PRIVATE, null);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView sh=findViewById(R.id.gr);
        // The "SONA" and "SICN" keys default to an empty string, so a missing value shows the
        // label with nothing after it.
        SharedPreferences sp=getSharedPreferences("savefile", Context.MODE_PRIVATE);
        sh.setText("اسم العميل :"+sp.getString("SONA","")+"\n"+"رقم النسخة :"+sp.getString("SICN",""));
        Typeface tf = Typeface.createFromAsset(getAssets(), "NotoKufiArabic-Regular.ttf");
        sh.setTypeface(tf);
        list=findViewById(R.id.min_list);
        listitems = new ArrayList<>();
        // Each list_min takes an id, a label, an enabled flag and an icon drawable. The ids are
        // not in display order (8 comes before 6 and 7); because the click handler switches on the
        // id, entries can be reordered without touching the switch.
        listitems.add(new list_min(1,"استيراد البيانات",true,R.drawable.ic_databaseget));
        listitems.add(new list_min(2,"تصدير البيانات",false,R.drawable.ic_databaseset));
        listitems.add(new list_min(3,"طلب مبيعات",false,R.drawable.ic_bill));
        listitems.add(new list_min(4,"جرد دون اتصال",true,R.drawable.ic_inventory));
        listitems.add(new list_min(5,"التقارير من النظام",true,R.drawable.ic_report_on));
        listitems.add(new list_min(8,"خدماتنا",true,R.drawable.ic_customer_service_f));
        listitems.add(new list_min(6,"تسجيل الخروج",true,R.drawable.ic_logout));
        listitems.add(new list_min(7,"الخروج من التطبيق",true,R.drawable.ic_icons8_cancel));
        ListAdapter adapter=new ListAdapter(listitems);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching on the entry id rather than on position keeps each action tied to its
                // entry wherever it appears in the list.
                switch (listitems.get(position).getId())
                {
                    case 1:
                        Intent t = new Intent(MainF.this,Getdb.class);
                        startActivity(t);
                        break;
                    case 2:
                        // Export opens SetData only when at least one of the two lists has
                        // entries; if both are empty a toast is shown and nothing opens.
                        List<String> lst=db.get_lst_inv();
                        List<String> lst2=db.get_lst_bil();
                        if (lst.size()==0 && lst2.size()==0)
                        {
                            Toast.makeText(MainF.this, "لا يوجد بيانات لتصديرها",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent t2 = new Intent(MainF.this,SetData.class);
                            startActivity(t2);
                        }
                        break;
                    case 4:
                        // cont_MAT_KIN returns a String, and only an exact "0" blocks the screen;
                        // any other returned text lets InvF open.
                        if (db.cont_MAT_KIN().equals("0"))
                        {
                            Toast.makeText(MainF.this, "يرجى استيراد البيانات اولاً",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent t3 = new Intent(MainF.this,InvF.class);
                            startActivity(t3);
                        }
                        break;
                    // Uses the same import check as case 4 but opens Inventory1 instead of InvF.
                    case 3:
                        if (db.cont_MAT_KIN().equals("0"))
                        {
                            Toast.makeText(MainF.this, "يرجى استيراد البيانات اولاً",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent t4 = new Intent(MainF.this,Inventory1.class);
                            startActivity(t4);
                        }
                        break;
                    case 5:
                        Intent t5 = new Intent(MainF.this,WebApex.class);
                        startActivity(t5);
                        break;
                    case 7:
                        // Closes only this activity; other activities in the back stack are left
                        // alone.
                        finish();
                        break;
                    case 6:
                        AlertDialog.Builder builder2= new AlertDialog.Builder(MainF.this);
                        // The logout dialog's cancel button has an empty handler, so tapping it
                        // just dismisses the dialog and leaves all data in place.
                        builder2.setMessage("بستجيل خروجك سيتم حذف كل البيانات");
                        builder2.setIcon(android.R.drawable.ic_dialog_alert).setTitle("تحذير !")
                                .setPositiveButton("تسجيل الخروج", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Order matters: the tables are wiped first, then the
                                        // "login" flag is set to "no" so the login screen is shown
                                        // next time, then this screen closes and the login
                                        // activity starts. apply() writes the preference
                                        // asynchronously.
                                        rest();
                                        SharedPreferences sharedpreferences = getSharedPreferences("savefile", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor= sharedpreferences.edit();
                                        editor.putString("login","no");
                                        editor.apply();
                                        finish();
                                        Intent t6 = new Intent(MainF.this,login.class);
                                        startActivity(t6);
                                    }
                                }).setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
                        break;
                    case 8:
                        Intent t7 = new Intent(MainF.this,OurServes.class);
                        startActivity(t7);
                        break;
                }
            }
        });
    }
    /**
     * Empties the local store by dropping sixteen tables and then recreating the same sixteen with
     * no rows, so screens that query them afterwards find empty tables instead of missing ones.
     */
    private void rest()
    {
        // IF EXISTS keeps the drop from throwing when a table was never created, for example when
        // logging out before any import.
        String sqst="DROP TABLE IF EXISTS MAT_KIN";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS UNI_CHG";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS UNI_KIN";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS CUSTOMERS";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS SYS_CUR";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS STO_MAS";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS STO_INV_M";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS STO_INV_D";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS KIN_INF";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS KIN_GRO";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS STO_INF";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS INV_BAR_D";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS INV_BAR_M";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS POI_SEL";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS BIL_MAS";
        db2.execSQL(sqst);
        sqst="DROP TABLE IF EXISTS BIL_DET";
        db2.execSQL(sqst);

        // SQLite ignores declared sizes such as NUMBER(5) or VARCHAR2 beyond choosing a type
        // affinity, so these definitions do not limit value length or precision.
        db2.execSQL("CREATE TABLE IF NOT EXISTS MAT_KIN(MKID     INTEGER,MKNA     TEXT,MKNE     TEXT,KGID     INTEGER,KGBC     TEXT,KGCP     TEXT,IIID     INTEGER," +
                "MKDE     INTEGER,SUID     TEXT,MKDA     TEXT,MKST     INTEGER,UKID     INTEGER,KIMX     INTEGER,KIMI     INTEGER," +
                "KIED     INTEGER,MKPN     TEXT,MKTX    INTEGER     DEFAULT 0,MKDI    INTEGER   DEFAULT 2,MKBTX    INTEGER  DEFAULT 0," +
                "ORPN     TEXT,MKFL     INTEGER DEFAULT 1,TAX_NOT  TEXT,PIC_DIR  TEXT)");

        db2.execSQL("CREATE TABLE IF NOT EXISTS UNI_CHG(MKID     NUMBER(5),KGID     NUMBER(4),UKMS     NUMBER(2),UCNO     NUMBER(16,3),UCTY     NUMBER(2)," +
                "BAR_COD  VARCHAR2,COD_ST   NUMBER(1) DEFAULT 0,UKAP     NUMBER(2),KGID_RP  NUMBER(4),MKID_RP  NUMBER(5),UKID_RP  NUMBER(2))");

        db2.execSQL("CREATE TABLE IF NOT EXISTS UNI_KIN(UKID  NUMBER(2),UKNA  VARCHAR2,UKNE  VARCHAR2)");

        db2.execSQL("CREATE TABLE IF NOT EXISTS CUSTOMERS(CUID    NUMBER(6),ACID    NUMBER(10),CUNA    VARCHAR2,CUNE    VARCHAR2,CUCN    VARCHAR2," +
                "CUAD    VARCHAR2,CUTL    VARCHAR2,CUFX    VARCHAR2,CULA    NUMBER(1),CUPA    NUMBER(1)," +
                "CUPR    NUMBER(1),CUHR    NUMBER(15,2),CUST    NUMBER(1),SUID    VARCHAR2,CUDO    DATE,SCID    NUMBER(3)," +
                "CTID    NUMBER(4),CUIDF   NUMBER(6),CUTY    NUMBER(1)   DEFAULT 2,CUIN    VARCHAR2,CUNF    VARCHAR2," +
                "CUBA    NUMBER(21,3),CUBAA   NUMBER(21,3),OKID    NUMBER(1),CUWN    VARCHAR2,TX_NO   VARCHAR2,PON_NO  NUMBER(10))");

        db2.execSQL("CREATE TABLE IF NOT EXISTS SYS_CUR(SCID  NUMBER(3),SCNA  VARCHAR2,SCNE  VARCHAR2," +
                "SCER  NUMBER(12,3),SCHR  NUMBER(12,3),SCLR  NUMBER(12,3),SCDO  DATE,SUID  VARCHAR2,SCSF VARCHAR2," +
                "SCST  NUMBER(1)    DEFAULT 1,SCDA  DATE,SUAP  VARCHAR2)");

        db2.execSQL("CREATE TABLE IF NOT EXISTS STO_MAS(SIID  NUMBER(2),MKID  NUMBER(5),UKID  NUMBER(2),SMED  DATE," +
                "SMPD  DATE, SMNO  NUMBER(33,3),SMDO  DATE,SMHO  NUMBER(33,3)     DEFAULT 0,SUID  VARCHAR2, KGID  NUMBER(4))");

        db2.execSQL("CREATE TABLE IF NOT EXISTS STO_INV_M(SINID  NUMBER(10),SIID   NUMBER(2),SINST  NUMBER(1)," +
                "SINDO  DATE,SUID   VARCHAR2,SINDA  DATE,SUAP   VARCHAR2,SIMAM  NUMBER(21,3))");

        db2.execSQL("CREATE TABLE IF NOT EXISTS STO_INV_D(SINID    NUMBER(10),SIID     NUMBER(2),KGID     NUMBER(4)," +
                "MKID     NUMBER(5),UKID     NUMBER(2),SINED    DATE,SINNO    NUMBER(33,3),SINNOMN  NUMBER(33,3),MKCP     NUMBER(20,3))");

        db2.execSQL("CREATE TABLE IF NOT EXISTS KIN_INF(MKID   NUMBER(5),KGID   NUMBER(4),UKID   NUMBER(2),SCID   NUMBER(3)," +
                "KICP   NUMBER(21,3),IKPP   NUMBER(21,3),IKGP   NUMBER(21,3),KIDO   DATE,SUID   VARCHAR2," +
                "IKPP1  NUMBER(21,3)     DEFAULT 0,KICH   NUMBER(1)            DEFAULT 1,KICH1  NUMBER(12,3),KICH2  NUMBER(12,3),KICH3  NUMBER(12,3)," +
                "KIHP   NUMBER(21,3)     DEFAULT 0,KILP   NUMBER(21,3)     DEFAULT 0)");

        db2.execSQL("CREATE TABLE IF NOT EXISTS KIN_GRO(KGID  NUMBER(4),KGNA  VARCHAR2,KGNE  VARCHAR2,KGTY  NUMBER(1))");

        db2.execSQL("CREATE TABLE IF NOT EXISTS STO_INF(SIID  NUMBER(2),ACID  NUMBER(10),SINA  VARCHAR2,SINE  VARCHAR2," +
                "SIAD  VARCHAR2,SISA  VARCHAR2,SITL  NUMBER(20),SIST  NUMBER(1),SIFX  NUMBER(20),SUID  VARCHAR2,SIDO  DATE," +
                "SCID  NUMBER(3),SISE  NUMBER(4))");

        // INV_BAR_D, INV_BAR_M, BIL_MAS and BIL_DET get AUTOINCREMENT keys so locally created
        // records receive their ids from SQLite.
        db2.execSQL("CREATE TABLE IF NOT EXISTS INV_BAR_D(ID INTEGER PRIMARY KEY AUTOINCREMENT,BDMID  INTEGER ,KGID     NUMBER(4),MKID     NUMBER(5),UKID     NUMBER(2)," +
                "BDED     VARCHAR2,IKCP     NUMBER(21,3),BDNO     NUMBER(33,3),BAR_COD  VARCHAR2)");

        // INV_BAR_M, BIL_MAS and BIL_DET each carry a state column defaulting to 0 on newly
        // inserted rows.
        db2.execSQL("CREATE TABLE IF NOT EXISTS INV_BAR_M(BDMID INTEGER PRIMARY KEY AUTOINCREMENT,SIID   NUMBER(2),SUID   VARCHAR2,PSID   NUMBER(3)," +
                "BDDO   VARCHAR2,BDST   NUMBER(1),SCID   NUMBER(1),BDMAM  NUMBER(21,3),BDMLO  NUMBER(11,3)     DEFAULT 0,BDMLA  NUMBER(21,3)     DEFAULT 0, BDMTY  NUMBER(1)        DEFAULT 1," +
                "BMID   NUMBER(10),BMIDA  NUMBER(10),BDDA   VARCHAR2,SUAP   VARCHAR2,BKID   NUMBER(2),ENID   NUMBER(10),state NUMBER(1)   DEFAULT 0)");

        db2.execSQL("CREATE TABLE IF NOT EXISTS POI_SEL(PSID  NUMBER(3) ,PSNA  VARCHAR2,PSNE  VARCHAR2, ACID  NUMBER(10)    NOT NULL,PSDO  DATE,PSST  NUMBER(1)," +
                "SUID  VARCHAR2,SIID  NUMBER(2),PRNA  VARCHAR2,PRNO  NUMBER(2)    DEFAULT 1," +
                "PRPG  NUMBER(2)     DEFAULT 1,PNID  NUMBER(5),MIID  NUMBER(3))");

        db2.execSQL("CREATE TABLE IF NOT EXISTS BIL_MAS(BMID  INTEGER  PRIMARY KEY AUTOINCREMENT,BKID   NUMBER(10)  DEFAULT 17,BMDO   VARCHAR2,ACID   NUMBER(10),BMST   NUMBER(1) DEFAULT 0," +
                "SCID   NUMBER(3),BMIN   VARCHAR2 ,ACS   VARCHAR2 ,state NUMBER(1)   DEFAULT 0)");

        db2.execSQL("CREATE TABLE IF NOT EXISTS BIL_DET(BDID INTEGER   PRIMARY KEY AUTOINCREMENT,BKID   NUMBER(2) DEFAULT 17,BMID   NUMBER(10),KGID     NUMBER(4)," +
                "MKID     NUMBER(5),UKID     NUMBER(2),BDNO     NUMBER(31,3),BDPU     NUMBER(21,3),MKNA     VARCHAR2,state NUMBER(1)   DEFAULT 0)");
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog; super is not called, so the
     * activity closes only through the dialog's exit button.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder2= new AlertDialog.Builder(this);
        builder2.setMessage("هل تريد الخروج من التطبيق");
        builder2.setIcon(android.R.drawable.ic_dialog_alert).setTitle("تنبيه !")
                .setPositiveButton("خروج", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                       finish();
                    }
                }).setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy(); rest() must not run after this point because db2 would
        // then be closed.
        db2.close();
        super.onDestroy();
    }

    /**
     * Asks the server for the minimum allowed version and, when the installed versionCode is
     * lower, shows a dialog offering the store page or exiting. A new request queue is created for
     * each call and shut down once its request completes.
     */
    public void check()
    {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // The finished listener fires on success and on error alike, so the queue is stopped after
        // its single request either way.
        queue.addRequestFinishedListener(request -> queue.stop());
        String url="http://www.appvendor.example/app/api.php?fun=vir";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Expects a JSON object whose "allnot" array holds, at index 0, an
                            // object with a numeric string under "m". A missing key or empty array
                            // raises JSONException, which is only printed, so no dialog appears.
                            JSONArray js=response.getJSONArray("allnot");
                            JSONObject k=js.getJSONObject(0);
                            String s=k.getString("m");
                            int c=Integer.parseInt(s);
                            // Example: with vc = 12, "m" = "13" shows the dialog while "12" or
                            // "11" does not. The isFinishing() check keeps the dialog from being
                            // shown on an activity that is already closing.
                            if(vc<c && !isFinishing())
                            {
                                AlertDialog.Builder builder2= new AlertDialog.Builder(MainF.this);
                                builder2.setMessage("يوجد تحديث اجباري للتطبيق يرجى التحديث");
                                builder2.setIcon(android.R.drawable.ic_dialog_alert).setTitle("تنبيه !")
                                        .setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Opens the app's store listing with ACTION_VIEW.
                                                // resolveActivity guards against there being no app
                                                // to handle the link, which would otherwise make
                                                // startActivity throw; this button does not finish
                                                // the activity.
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.privotix.smasoft.mas3"));
                                                if (intent.resolveActivity(getPackageManager()) != null) {
                                                    startActivity(intent);
                                                }
                                            }
                                        }).setNegativeButton("خروج", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Choosing exit closes this screen without updating.
                                        finish();
                                    }
                                }).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } // catch
                    } // onResponse
                }, // Response.Listener
                new Response.ErrorListener() {
                    // Network and server errors are ignored: no message or dialog is shown, and
                    // the menu stays usable.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    } // onErrorResponse
                }
        ); // JsonObjectRequest
        queue.add(jsonObjectRequest);
    }

    /**
     * Adapter that turns each list_min into a row with the Arabic font, its icon on the right and
     * its label text.
     */
    class ListAdapter extends BaseAdapter {
        ArrayList<list_min> listitems = new ArrayList<>();
        ListAdapter(ArrayList<list_min> list)
        {
            // Keeps a reference to the list it is given, which here is the activity's listitems,
            // replacing the empty list created at declaration.
            this.listitems = list;
        }
        @Override
        public int getCount() {
            return listitems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the list_min at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the entry's own id, so the id passed to onItemClick equals
            // listitems.get(position).getId().
            return listitems.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, without reusing convertView, and the typeface
            // is loaded from assets again for each row.
            View view = getLayoutInflater().inflate(R.layout.row_minf, null);
            TextView textView = view.findViewById(R.id.button);
            Typeface tf = Typeface.createFromAsset(getAssets(), "NotoKufiArabic-Regular.ttf");
            textView.setTypeface(tf);
            // The icon is placed in the right-hand drawable slot; 0 leaves the other three sides
            // empty.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, listitems.get(position).getImg(), 0);
            // Only a true flag changes the view; when the flag is false, the TextView keeps
            // whatever enabled state the row layout gives it.
            if(listitems.get(position).isEnb()){
                textView.setEnabled(true);
            }
            textView.setText(listitems.get(position).getName());
            return view;
        }
    }
}
