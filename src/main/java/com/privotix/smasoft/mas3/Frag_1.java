/*
 * Sends a complaint text either by SMS or by an HTTP POST. onCreateView reads the stored SICN
 * value once and binds two buttons. The SMS button opens a messaging app with a prefilled body.
 * The web button first checks the connection with concutn, then queues the inner SendPro_postw
 * request with Volley. The request's success listener and error listener each show a toast.
 */
package com.privotix.smasoft.mas3;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Frag_1 extends Fragment {

    /**
     * text holds the complaint; sys_num holds the SICN value read when the view is created.
     */
    EditText text;
    Button b_sms,b_web;
    String sys_num;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myFragmentView = inflater.inflate(R.layout.fragment_frag_1, container, false);

        text = myFragmentView.findViewById(R.id.editText12);
        b_sms = myFragmentView.findViewById(R.id.button4);
        b_web = myFragmentView.findViewById(R.id.button3);

        // An empty string is used when no SICN is stored, and it is sent as is.
        SharedPreferences sp= getActivity().getSharedPreferences("savefile", Context.MODE_PRIVATE);
        sys_num=sp.getString("SICN","");




        b_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with an smsto URI opens a messaging app with the body prefilled,
                // and the user still sends it there.
                Uri uri = Uri.parse("smsto:700000001");
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                // The body joins fixed labels, sys_num and the complaint text with slashes; the
                // text is read at click time.
                smsIntent.putExtra("sms_body", "رقم النسخة : "+sys_num+"/شكاوي/"+text.getText().toString());
                startActivity(smsIntent);

            }
        });



        b_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, no request is built and a toast is shown instead.
                concutn cn = new concutn(getActivity());
                if (cn.isInternet()) {
                    // Any response counts as success; a failure shows its own toast.
                    Response.Listener<String> responseListener =new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                             Toast.makeText(getActivity(),"تم الارسال بنجاح",Toast.LENGTH_SHORT).show();
                                                       } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };


                    // Carries the complaint text and SICN value as the POST fields.
                    SendPro_postw complaint = new SendPro_postw(text.getText().toString(),sys_num,responseListener);
                    // A new request queue is created on every click, stopped once its request ends.
                    RequestQueue queue = Volley.newRequestQueue(getActivity());
                    queue.addRequestFinishedListener(request -> queue.stop());
                    queue.add(complaint);
                }

                else {
                    Toast.makeText(getActivity(),"لا يوجد اتصال بالانترنت",Toast.LENGTH_SHORT).show();
                }

            }
        });


        return myFragmentView;
    }



    /**
     * An inner class, not a static one, so its error listener can reach the fragment's text view
     * for a context.
     */
    public class SendPro_postw extends StringRequest {

        private static final String url = "https://service.example/app/api.php?fun=f1";
        private Map<String, String> MapData;


        public SendPro_postw(String title, String num_sys, Response.Listener<String> listener) {
            // Any network or server error shows a single toast.
            super(Method.POST, url, listener, error ->
                    Toast.makeText(text.getContext(), "تاكد من اتصالك بالانترنت", Toast.LENGTH_SHORT).show());

            // The field names "title" and "num_sys" are what the server receives.
            MapData = new HashMap<>();
            MapData.put("title", title);
            MapData.put("num_sys", num_sys);

        }
        /**
         * Volley calls this to build the form-encoded POST body.
         */
        @Override
        public Map<String, String> getParams()   {
            return MapData;
        }
    }

}
