/*
 * Exports locally stored inventory and bill records to a remote Oracle database over JDBC.
 * onCreate reads the server address from shared preferences into the static DEFAULT_URL and
 * snapshots the pending inventory master from the local SQLite helper. start checks the saved SICN
 * against the SET_IT table and, on a match, launches asysset. asysset copies the inventory master
 * with its details, then every pending bill with its details, inside one remote and one local
 * transaction, and commits both only at the end. can_back stops clo from closing the screen while
 * the export runs.
 */
package com.privotix.smasoft.mas3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import me.itangqi.waveloadingview.WaveLoadingView;

public class SetData extends AppCompatActivity {

    /**
     * Local id of the exported inventory master; it stays 0 when none is pending and is passed to
     * update_lst_inv after the commit.
     */
    int BDMID;
    private Connection connection;
    private static String ip;
    private static final String DEFAULT_DRIVER = "oracle.jdbc.driver.OracleDriver";
    /**
     * Rebuilt in onCreate from the saved ip, so createConnection() with no arguments gives the
     * intended URL only after onCreate has run.
     */
    private static String DEFAULT_URL;

    static {
        DEFAULT_URL = "jdbc:oracle:thin:@" + ip + ":1521:MAS";
    }

    private static final String DEFAULT_USERNAME = "MR";
    private static final String DEFAULT_PASSWORD = "YOUR_DB_PASSWORD";
    WaveLoadingView waveLoadingView;
    TextView t,b_min,b_inv,b_in,b_c;
    ProgressDialog dialog;
    /**
     * False while asysset's background work runs; clo refuses to finish while it is false.
     */
    boolean can_back=true;
    Activity activity;
    Button b2;
    SQLiteDatabase db2;
    DBsqllite db=new DBsqllite(this);
    ArrayList<add_inv_dit>invtowlist=new ArrayList<>();
    /**
     * One pending inventory master as a flat list of strings: indices 0 to 5 feed the remote
     * INV_BAR_M columns, and index 6 is its local id.
     */
    ArrayList<String>arrayList_get_m=new ArrayList<>();
    ListView list;
    ArrayList<list_min> listitems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_data);
        db2 = openOrCreateDatabase("datab.db", MODE_PRIVATE,null);
        SharedPreferences prefs = getSharedPreferences("savefile", MODE_PRIVATE);
        // A missing ip falls back to "no", which is placed into the JDBC URL unchanged.
        ip = prefs.getString("ip", "no");

        // Recomputed here because the static initializer ran before ip was read from preferences.
        DEFAULT_URL="jdbc:oracle:thin:@"+ip+":1521:MAS";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        b_min=findViewById(R.id.textView142);
        b_inv=findViewById(R.id.textView112);
        b_in=findViewById(R.id.textView122);
        b_c=findViewById(R.id.textView152);
        Typeface font =  Typeface.createFromAsset(getAssets(),"NotoKufiArabic-Regular.ttf");
        b_min.setTypeface(font);
        b_inv.setTypeface(font);
        b_in.setTypeface(font);
        b_c.setTypeface(font);
        // Read once here; the export in asysset uses this snapshot, not a fresh query.
        arrayList_get_m=db.get_INV_BAR_M_to_send();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity=this;
        waveLoadingView = findViewById(R.id.waveLoadingView2);
        waveLoadingView.stopNestedScroll();
        waveLoadingView.setVisibility(View.INVISIBLE);
        t=findViewById(R.id.textView42);
        b2=findViewById(R.id.button522);


    }



    /**
     * Loads the driver class by name and sets a 30-second login timeout, which applies to every
     * DriverManager connection, before opening the connection.
     */
    public static Connection createConnection(String driverName,
                                               String url, String username, String password)
            throws ClassNotFoundException, SQLException {

        Class.forName(driverName);
        DriverManager.setLoginTimeout(30);
        return DriverManager.getConnection(url, username, password);
    }

    public static Connection createConnection() throws ClassNotFoundException,
            SQLException {
        return createConnection(DEFAULT_DRIVER, DEFAULT_URL,
                DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }


    /**
     * Runs the version check: it reads SICN (default "0000") and queries SET_IT for a matching
     * row. Any matching row counts as a match, which hides the button and status text and starts
     * the export. The connection is closed right after the check, because asysset opens its own.
     */
    public void start(View view) {

        Toast.makeText(this,db.cont_INV_BAR_M(),Toast.LENGTH_SHORT).show();
        SharedPreferences prefs2 = getSharedPreferences("savefile", MODE_PRIVATE);
        String set=prefs2.getString("SICN","0000");
        try {
            connection = createConnection();
            PreparedStatement statement = connection.prepareStatement("select * from SET_IT where SICN=?");
            statement.setString(1, set);
            ResultSet aa = statement.executeQuery();
            if (aa.next()){
                b2.setVisibility(View.INVISIBLE);
                t.setVisibility(View.INVISIBLE);
                new asysset().execute();
            }else
                Toast.makeText(this,"نسخة النظام غير متطابقة",Toast.LENGTH_SHORT).show();
            connection.close();
        } catch (Exception e) {
            Toast.makeText(this, "خطأ تاكد من اتصالك بالسيرفر",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Runs the export off the UI thread; onPreExecute shows the wave loader, and onPostExecute
     * restores the button and text and shows the last-fetch date stored under "getdata".
     */
    public class asysset extends AsyncTask<String, Integer, String> {

        ProgressDialog dialog;
        private Connection connection;
        ResultSet rs;

        @Override
        protected void onPreExecute() {
            waveLoadingView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
           waveLoadingView.setProgressValue(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            b2.setVisibility(View.VISIBLE);
            t.setVisibility(View.VISIBLE);
            waveLoadingView.setVisibility(View.GONE);
           waveLoadingView.setCenterTitle("تم جلب البيانات بنجاح");
            SharedPreferences pre_get=getSharedPreferences("savefile",MODE_PRIVATE);
            t.setText("تاريخ اخر جلب :"+pre_get.getString("getdata","لا يوجد جلب سابق"));
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared before any remote work so clo refuses to leave mid-export; both the success
            // path and the catch set it back to true.
            can_back=false;

            try {
                connection = createConnection();
                // Nothing is kept, on the server or here, unless the whole export goes through.
                connection.setAutoCommit(false);
                // The local SQLite transaction runs alongside the remote one; it is marked
                // successful only after connection.commit, and the finally block ends it either
                // way, which undoes the local deletes on failure.
                db.getWritableDatabase().beginTransaction();
                Statement statement = connection.createStatement();

                // The new remote master id is max+1, or 1 on an empty table; for example, if
                // max(BDMID) is 41, the new master and all its details get 42.
                rs=statement.executeQuery("select nvl(max(BDMID),0)+1 as b_max from INV_BAR_M");
                rs.next();

             int id=rs.getInt(1);
                // At most one inventory master is exported per run; with none pending, BDMID stays
                // 0 and no INV_BAR_M or INV_BAR_D rows are written.
                if(arrayList_get_m.size()>0) {


                    PreparedStatement insMas = connection.prepareStatement(
                            "Insert into INV_BAR_M (BDMID,SIID,SUID,PSID,BDDO,BDST,SCID) Values (" +
                                    "?,?,?,?,TO_DATE(?, 'yyyy/MM/dd'),?,?)");
                    insMas.setInt(1, id);
                    insMas.setInt(2, Integer.parseInt(arrayList_get_m.get(0)));//"SIID
                    insMas.setString(3, arrayList_get_m.get(1));//"SUID
                    insMas.setInt(4, Integer.parseInt(arrayList_get_m.get(2)));//"PSID
                    // The date string must match the yyyy/MM/dd mask given to TO_DATE.
                    insMas.setString(5, arrayList_get_m.get(3));
                    insMas.setInt(6, Integer.parseInt(arrayList_get_m.get(4)));//BDST
                    insMas.setInt(7, Integer.parseInt(arrayList_get_m.get(5)));
                    insMas.executeUpdate();


                    // The local master row is deleted at this point, before its details are read
                    // by the same local id (index 6); the deletion holds only once the remote
                    // commit has.
                    BDMID=Integer.parseInt(arrayList_get_m.get(6));
                    db.delete_INV_BAR_M(arrayList_get_m.get(6));

                    invtowlist=db.get_last_INV_BAR_D(Integer.parseInt(arrayList_get_m.get(6)));
                if(invtowlist.size()>0) {

                    PreparedStatement insDet = connection.prepareStatement("Insert into INV_BAR_D (BDMID,KGID,MKID,UKID,BDED,IKCP,BDNO) " +
                            "Values (?,?,?,?,TO_DATE(?, 'yyyy/MM/dd'),?,?)");
                    // Every detail row is linked to the new remote id, not the local one.
                    for (int i = 0; i <invtowlist.size(); i++) {
                         insDet.setInt(1, id);
                         insDet.setInt(2, invtowlist.get(i).getKGID());
                         insDet.setInt(3, invtowlist.get(i).getMKID());
                         insDet.setInt(4, invtowlist.get(i).getUKID());
                         insDet.setString(5, invtowlist.get(i).getBDED());
                         insDet.setInt(6, invtowlist.get(i).getIKCP());
                         insDet.setInt(7, invtowlist.get(i).getBDNO());
                         insDet.executeUpdate();
                    }}
                }

              String suid;
                SharedPreferences prefs2 = getSharedPreferences("savefile", MODE_PRIVATE);
                // The saved SUID (default "no") goes into BMRE of every exported bill.
                suid=prefs2.getString("SUID","no");

                ArrayList<set_list_bil_mas>lis_mas_s=new ArrayList<>();
                ArrayList<set_list_bil_dit>list_det_set=new ArrayList<>();

                int BMID=0;
                lis_mas_s=db.get_to_set_BIL_MAS();
                if(lis_mas_s.size()>0)
                {
                    // Unlike the inventory id, this is plain max (0 on an empty table), and the
                    // loop increments it before each insert; for example, max 100 with three
                    // pending bills gives 101, 102 and 103.
                    rs=statement.executeQuery("select nvl( max(BMID),0) as b_max from BIL_MAS");
                    rs.next();
                    BMID=rs.getInt(1);

                    // BMST is fixed to 2 and PKID to '1' in the SQL, leaving seven placeholders:
                    // BMID, BKID, BMDO, ACID, SCID, BMIN, BMRE.
                    PreparedStatement insBilMas = connection.prepareStatement("Insert into BIL_MAS (BMID," +
                                                                        "BKID," +
                                                                        "BMDO," +
                                                                        "ACID," +
                                                                        "BMST," +
                                                                        "SCID," +
                                                                        "BMIN," +
                                                                        "BMRE," +
                                                                        "PKID) Values (?,?," +
                                                                        "TO_DATE(?," +
                                                                        "'yyyy/MM/dd')," +
                                                                        "?," +
                                                                        "2," +
                                                                        "?," +
                                                                        "?," +
                                                                        "?," +
                                                                        "'1'" +
                                                                       ")");
                    // Both statements are prepared once and reused for every bill and detail row.
                    PreparedStatement insBilDet = connection.prepareStatement("Insert into BIL_DET (" +
                            "BDID," +
                            "BKID," +
                            "BMID," +
                            "KGID," +
                            "MKID," +
                            "UKID," +
                            "BDNO," +
                            "BDPU" +
                            ") Values (?,?,?,?,?,?,?,?)");

                    for (int z=0;z<lis_mas_s.size();z++){
                        BMID++;
                        insBilMas.setInt(1, BMID);
                        insBilMas.setObject(2, lis_mas_s.get(z).getBKID());
                        insBilMas.setString(3, String.valueOf(lis_mas_s.get(z).getBMDO()));
                        insBilMas.setObject(4, lis_mas_s.get(z).getACID());
                        insBilMas.setObject(5, lis_mas_s.get(z).getSCID());
                        insBilMas.setString(6, String.valueOf(lis_mas_s.get(z).getBMIN()));
                        insBilMas.setString(7, suid);
                        insBilMas.executeUpdate();
                        // The local bill is deleted right after its master insert, before its
                        // details are inserted; that holds only once the remote commit has.
                        db.delete_BIL_MAS(String.valueOf(lis_mas_s.get(z).BMID));



                        // Details are looked up by the bill's local BMID field and linked to the
                        // new remote BMID, while BDID is copied from the local row.
                        list_det_set=db.get_to_set_BIL_DET(lis_mas_s.get(z).BMID);
                        if(list_det_set.size()>0){
                            for (int z1=0;z1<list_det_set.size();z1++)
                            {
                                insBilDet.setObject(1, list_det_set.get(z1).getBDID());
                                insBilDet.setObject(2, list_det_set.get(z1).getBKID());
                                insBilDet.setInt(3, BMID);
                                insBilDet.setObject(4, list_det_set.get(z1).getKGID());
                                insBilDet.setObject(5, list_det_set.get(z1).getMKID());
                                insBilDet.setObject(6, list_det_set.get(z1).getUKID());
                                insBilDet.setObject(7, list_det_set.get(z1).getBDNO());
                                insBilDet.setString(8, String.valueOf(list_det_set.get(z1).getBDPU()));
                                insBilDet.executeUpdate();
                            }
                        }

                    }


                }
                // The remote commit comes first; if it throws, the catch rolls back, and the local
                // transaction ends without being marked successful.
                connection.commit();
                db.update_lst_inv(String.valueOf(BDMID));
                db.getWritableDatabase().setTransactionSuccessful();
                // Closes the activity right after a successful export; onPostExecute still runs
                // afterwards.
                finish();
                connection.close();
                can_back=true;
            } catch (final Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetData.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    }
                });
                can_back=true;
                e.printStackTrace();
                try {
                    if (connection != null) {
                        connection.rollback();
                        connection.close();
                    }
                } catch (SQLException ignored) {
                }
            } finally {
                // Ends the local transaction on every path; if setTransactionSuccessful was not
                // reached, SQLite discards its changes.
                if (db.getWritableDatabase().inTransaction())
                    db.getWritableDatabase().endTransaction();
            }
            return null;
        }



    }

    /**
     * Close handler: while an export runs, it shows a warning dialog whose button only dismisses
     * it; otherwise it finishes the activity.
     */
    public void clo(View view) {

     if(!can_back){

              AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setMessage("لا يمكن الخروج اثناء تصدير البيانات");
              builder.setIcon(android.R.drawable.ic_dialog_alert)
                      .setTitle("تنبيه !")
                      .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog,
                                              int whichButton) {
                          }
                      })
                      .show();

     }
       else { finish();}
}
}
