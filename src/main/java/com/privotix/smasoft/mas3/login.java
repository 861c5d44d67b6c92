/*
 * Runs the login screen. On start it writes default server settings to the savefile preferences,
 * jumps to MainF if a login was saved, and starts an asynchronous version check against a web API.
 * loginto opens a direct JDBC connection to Oracle and checks the credentials, a privilege row and
 * a copy number in turn. The static ip and DEFAULT_URL are shared state: onCreate and openm must
 * set them before createConnection runs. All database work runs synchronously on the UI thread.
 */
package com.privotix.smasoft.mas3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.json.JSONException;
import org.json.JSONObject;

public class login extends AppCompatActivity {
    private static final String DEFAULT_DRIVER = "oracle.jdbc.driver.OracleDriver";
    private static String ip;
    /**
     * ip is still null when this static initializer runs, so the URL contains the text null until
     * onCreate or openm sets ip and rebuilds it.
     */
    private static String DEFAULT_URL = "jdbc:oracle:thin:@"+ip+":1521:MAS";
    private static final String DEFAULT_USERNAME = "MR";
    private static final String DEFAULT_PASSWORD = "DB_PASSWORD_PLACEHOLDER";
    private Connection connection;
    ProgressDialog dialog;
    TextView getsrerver;
    EditText username , pass,sysnum;
private Dialog dialog2;
    DBsqllite db = new DBsqllite(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The installed versionCode is stored in vc before check() starts, because the response
        // handler compares against it.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
         vc = info.versionCode;
        check();

        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The string no marks a missing value. On first launch, when no ip is stored, the default
        // server, apex address and apex port are written once, so every later read finds them.
        SharedPreferences st1 = getSharedPreferences("savefile", MODE_PRIVATE);if(st1.getString("ip", "no").equals("no")) {
            SharedPreferences.Editor st = st1.edit();
            st.putString("ip", "192.168.1.1");
            st.putString("apex_ip", "192.168.1.11");
            st.putString("apex_port", "121");
            st.apply();
        }
        // Copies the stored address into the static ip and rebuilds the URL, so createConnection
        // uses the saved server and not the value built at class load.
        ip =st1.getString("ip", "no") ;
        DEFAULT_URL = "jdbc:oracle:thin:@"+ip+":1521:MAS";
        // A saved login flag sends the user straight to MainF. finish() does not return, so the
        // rest of onCreate still binds the views before the activity closes.
        if (st1.getString("login", "no").equals("yes")) {
            Intent i4 = new Intent(login.this, MainF.class);
            startActivity(i4);
            finish();
        }
        getsrerver=findViewById(R.id.textView2);
        username=findViewById(R.id.editText2);
        pass=findViewById(R.id.editText3);
        sysnum=findViewById(R.id.sysnum);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoKufiArabic-Regular.ttf");
        getsrerver.setTypeface(typeface);

            // loginto makes JDBC calls on the main thread. Permitting everything in the thread
            // policy stops StrictMode from rejecting that network access on API levels above
            // Gingerbread.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }


    }

    /**
     * Loads the driver class by name so that it registers with DriverManager, sets a global login
     * timeout of 30 seconds, and then opens the connection. A missing driver or an unreachable
     * server comes back as one of the declared exceptions.
     */
    public static Connection createConnection(String driver, String url, String username,
                                              String password) throws ClassNotFoundException, SQLException {
        Class.forName(driver);
        DriverManager.setLoginTimeout(30);
        return DriverManager.getConnection(url, username, password);
    }

    public static Connection createConnection() throws ClassNotFoundException, SQLException {
        return createConnection(DEFAULT_DRIVER,DEFAULT_URL,DEFAULT_USERNAME, DEFAULT_PASSWORD);
    }


    /**
     * Checks the three fields in order, after trimming, and stops at the first empty one with a
     * toast. Otherwise, on one connection, it checks that the user and password match, that
     * use_pri has a row with PRID 500 for that user, and that SET_IT holds the copy number; each
     * failure has its own toast. The editor's changes are applied only after every check passes,
     * so a failed attempt leaves the stored preferences as they were.
     */
    public void loginto(View view) {
        SharedPreferences st1 = getSharedPreferences("savefile", MODE_PRIVATE);
        SharedPreferences.Editor st = st1.edit();
        if(username.getText().toString().trim().equals(""))
        {
            Toast.makeText(this, "يرجى ادخال اسم المستخدم", Toast.LENGTH_SHORT).show();
        }
        else if (pass.getText().toString().trim().equals("")){
            Toast.makeText(this, "يرجى ادخال كلمة المرور", Toast.LENGTH_SHORT).show();
        }
        else if ( sysnum.getText().toString().trim().equals("")){
            Toast.makeText(this, "يرجى ادخال رقم النسخة", Toast.LENGTH_SHORT).show();
        }
        else
        {
                ProgressDialog del = null;
                try {
                    connection = createConnection();
                    Statement st2 = connection.createStatement();
                    del = ProgressDialog.show(login.this, "", "يرجى الانتظار .....", true);
                    // Both values are bound as parameters. The password is compared with the
                    // result of the database function del_par applied to the entered text, so the
                    // match against SUPAM happens on the server.
                    PreparedStatement userQuery = connection.prepareStatement("select * from sys_usr where SUID=? and SUPAM=(select del_par(?) from dual)");
                    userQuery.setString(1, username.getText().toString().trim());
                    userQuery.setString(2, pass.getText().toString().trim());
                    ResultSet user = userQuery.executeQuery();
                    if (user.next()) {
                        // Column 1 of the matching sys_usr row is stored as SUID and reused as the
                        // key for the privilege query.
                        st.putString("SUID",user.getString(1));
                        st.putString("SUPAM",pass.getText().toString().trim());
                        PreparedStatement privilegeQuery = connection.prepareStatement("select * from use_pri where SUID=? and PRID=500");
                        privilegeQuery.setString(1, user.getString(1));
                        ResultSet user3 = privilegeQuery.executeQuery();
                        if (user3.next()) {
                            PreparedStatement copyQuery = connection.prepareStatement("select * from SET_IT where SICN=?");
                            copyQuery.setString(1, sysnum.getText().toString().trim());
                            user3 = copyQuery.executeQuery();
                            if (user3.next()) {
                                st.putString("SICN",sysnum.getText().toString().trim());

                                // Only the first column of the first SYS_OWN row is kept as SONA.
                                // If SYS_OWN has no rows, no toast appears, nothing is applied and
                                // the screen stays open.
                                ResultSet user4 = st2.executeQuery("select * from SYS_OWN");
                                if (user4.next()) {
                                    st.putString("SONA",user4.getString(1));
                                    st.putString("login", "yes");
                                    // apply() commits SUID, SUPAM, SICN, SONA and login=yes
                                    // together. onCreate reads the login flag to skip this screen
                                    // next time.
                                    st.apply();
                                    Intent i2 =new Intent(login.this,MainF.class);
                                    startActivity(i2);
                                    finish();
                                }
                            }
                            else
                            {
                                Toast.makeText(this, "رقم النسخة خطأ", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "لا توجد صلاحية لهذا المستخدم", Toast.LENGTH_LONG).show();
                        }
                    } else {


                        Toast.makeText(this, "اسم المستخدم او كلمة المرور خطأ", Toast.LENGTH_SHORT).show();
                    }
                    del.dismiss();
                    connection.close();
                } catch (Exception e) {
                    Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, "خطأ تاكد من عنوان السيرفر", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    if (del != null)
                        del.dismiss();
                    try {
                        if (connection != null)
                            connection.close();
                    } catch (SQLException ignored) {
                    }
                }

        }

    }
    /**
     * Shows the server address dialog, prefilled with the stored ip. Saving writes the trimmed
     * text to both ip and apex_ip, leaves apex_port unchanged, and updates the static ip and
     * DEFAULT_URL, so the next login attempt uses the new address without a restart. Cancel only
     * dismisses the dialog.
     */
    public void openm(View view) {
        SharedPreferences st1 = getSharedPreferences("savefile", MODE_PRIVATE);
         SharedPreferences.Editor st = st1.edit();
        dialog2  = new Dialog(this);
        dialog2.setContentView(R.layout.dilog_ip);
        TextView per=dialog2.findViewById(R.id.textView24);
        TextView off=dialog2.findViewById(R.id.textView27);
        EditText edirip = dialog2.findViewById(R.id.editText4);
        edirip.setText(st1.getString("ip", "no"));
        dialog2.show();
        per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                st.putString("ip", edirip.getText().toString().trim());
                st.putString("apex_ip", edirip.getText().toString().trim());
                st.apply();
                ip = edirip.getText().toString().trim();
                DEFAULT_URL = "jdbc:oracle:thin:@"+ip+":1521:MAS";
                dialog2.dismiss();

            }
        });
        off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();



            }
        });

    }

    /**
     * Installed versionCode; onCreate sets it and the response handler in check() reads it.
     */
    int vc;
    /**
     * Sends one GET and reads field m of the first object in the allnot array as the minimum
     * required version. If vc is lower, for example vc 5 and m 7, a dialog offers the store page
     * or exit. With vc 7 and m 7 nothing is shown.
     */
    public void check(){

        RequestQueue queue = Volley.newRequestQueue(this);
        // Stops the queue once its only request finishes, so the queue's worker threads do not
        // keep running after the check.
        queue.addRequestFinishedListener(request -> queue.stop());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://api.vendor.example/app/api.php?fun=vir", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    int m =Integer.parseInt(response.getJSONArray("allnot").getJSONObject(0).getString("m"));

                    // isFinishing() keeps the dialog from appearing on an activity that is already
                    // closing, as happens after the saved-login redirect in onCreate.
                    if(vc<m && !isFinishing()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(login.this);
                        dialog.setMessage("يوجد تحديث اجباري للتطبيق يرجى التحديث");
                        dialog.setIcon(android.R.drawable.ic_dialog_alert).setTitle("تنبيه !").setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.privotix.smasoft.mas3"));
                                // Without an app that can handle the store link, startActivity
                                // would throw, so the intent is started only when it resolves.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                }


                            }
                        }).setNegativeButton("خروج", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {

            // Network and server errors are ignored, so the login screen stays usable when the
            // version API cannot be reached.
            @Override
            public void onErrorResponse(VolleyError error) {

            }


        });

        queue.add(jsonObjectRequest);

    }

}
