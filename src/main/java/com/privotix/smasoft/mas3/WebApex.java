/*
 * Loads a web page at /apex/f?p= on port 8080 of a host saved in preferences and shows it in a
 * WebView. Pages that open new windows get their own WebView inside a dialog, and a progress bar
 * is shown while each page loads. The options menu can reload the page or edit and save the host
 * and the f?p value, which reloads the page at the new address. Back navigates inside the WebView
 * before leaving the activity.
 */
package com.privotix.smasoft.mas3;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class WebApex extends AppCompatActivity {

    WebView web;
    String url_ip,url_port;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_apex);
           web=findViewById(R.id.web);
        final ProgressBar pro=findViewById(R.id.pro);

        web.getSettings().setLoadsImagesAutomatically(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        SharedPreferences prefs2 = getSharedPreferences("savefile" , MODE_PRIVATE);
        // Missing keys fall back to "ON_DATA", which goes into the URL unchanged.
        url_ip=prefs2.getString("apex_ip","ON_DATA");
        url_port=prefs2.getString("apex_port","ON_DATA");
        String au="http://"+url_ip+":8080/apex/f?p="+url_port;
        web.loadUrl(au);
        // Needed because multiple windows are enabled: each window the page opens gets a fresh
        // JavaScript-enabled WebView inside a Dialog, handed back through the WebViewTransport in
        // resultMsg. Returning true reports that the window was created, and the dialog is
        // dismissed when the page closes that window.
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                WebView newWebView = new WebView(WebApex.this);
                newWebView.getSettings().setJavaScriptEnabled(true);

                final Dialog newDialog=new Dialog(WebApex.this);
                newDialog.setContentView(newWebView);
                newDialog.show();
                newWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        newDialog.dismiss();
                    }
                });
                WebView.WebViewTransport transport=(WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Toast.makeText(getApplicationContext(), "تاكد من اتصالك بالانترنت", Toast.LENGTH_LONG).show();
                Toast.makeText(WebApex.this,error+"",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pro.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pro.setVisibility(View.GONE);

            }

            // Returning false keeps every link loading inside this WebView instead of handing it
            // to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Accepts cookies so the server's cookies persist between page loads.
        CookieManager.getInstance().setAcceptCookie(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_tow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both ids are checked in turn, and the method always falls through to super.
        if(id==R.id.ref)
        {
           web.reload();
        }

        if(id==R.id.concut_devices)
        {
            // A new dialog is built on each selection and prefilled with the current values.
            dialog=new Dialog(this);
            dialog.setContentView(R.layout.dilog_apex);
            final EditText in_ip=dialog.findViewById(R.id.editText7);
            final EditText in_po=dialog.findViewById(R.id.editText6);
            TextView b_s=dialog.findViewById(R.id.textView30);
            TextView b_c=dialog.findViewById(R.id.textView29);
            in_ip.setText(url_ip);
            in_po.setText(url_port);
                dialog.show();

                b_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                b_s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences prefs2 = getSharedPreferences("savefile" , MODE_PRIVATE);
                     SharedPreferences.Editor dd=prefs2.edit();
                        // Values are trimmed; an empty entry is saved and used unchanged.
                        dd.putString("apex_ip",in_ip.getText().toString().trim());
                        dd.putString("apex_port",in_po.getText().toString().trim());

                        url_ip=in_ip.getText().toString().trim();
                        url_port=in_po.getText().toString().trim();
                        dd.apply();
                        web.loadUrl("http://"+url_ip+":8080/apex/f?p="+url_port);
                        dialog.dismiss();
                    }
                });


        }



        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
            // Steps back through the WebView history first and leaves the activity only when there
            // is none.
            if(web.canGoBack())
                    web.goBack();
        else
                super.onBackPressed();
    }
}
