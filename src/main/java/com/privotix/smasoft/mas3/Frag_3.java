/*
 * Collects a customer's name, phone number and details and sends them either as a form POST over
 * the network or as a prefilled SMS. onCreateView binds the fields and reads two values once: the
 * "SICN" entry from the "savefile" preferences and the OS release string. Both buttons check the
 * name first, then the phone. SendData_Cus carries the five values as form parameters. Success is
 * shown by a toast, and no error listener is set.
 */
package com.privotix.smasoft.mas3;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Frag_3 extends Fragment {
    EditText name,phone,dit;
    Button s_sms,s_net;
    /**
     * Read once per view creation and reused by every click, so a later change to the stored
     * "SICN" value is seen only after the view is recreated.
     */
    String sys_num,vir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_frag_3, container, false);
        name=rootView.findViewById(R.id.editText17);
        phone=rootView.findViewById(R.id.editText14);
        dit=rootView.findViewById(R.id.editText15);

        s_sms=rootView.findViewById(R.id.button14);
        s_net=rootView.findViewById(R.id.button11);
        vir= Build.VERSION.RELEASE;
        // Falls back to an empty string when "SICN" is absent, and that empty value is then sent
        // in both the request and the SMS body.
        sys_num=getActivity().getSharedPreferences("savefile", Context.MODE_PRIVATE).getString("SICN", "");
        s_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                concutn network = new concutn(getActivity());
                // When isInternet() returns false, only a toast is shown and nothing is queued.
                if (network.isInternet()) {
                    // trim() makes whitespace-only input count as empty; the details field is
                    // never checked and may be blank.
                    if(name.getText().toString().trim().equals(""))
                    {
                        Toast.makeText(getActivity(),"لا يمكن ان يكون حقل الاسم فارغ",Toast.LENGTH_SHORT).show();
                    }else if(phone.getText().toString().trim().equals("")){
                        Toast.makeText(getActivity(),"لا يمكن ان يكون حقل رقم الهاتف فارغ",Toast.LENGTH_SHORT).show();
                    }else {
                        // The response body is ignored: any successful response shows the same
                        // success toast.
                        Response.Listener<String> responseListener = new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Toast.makeText(getActivity(), "تم الارسال بنجاح", Toast.LENGTH_SHORT).show();
                                } catch (Exception ed) {
                                    ed.printStackTrace();

                                }
                            }
                        };
                        // Field values go out untrimmed, so surrounding spaces accepted by the
                        // validation are sent as typed.
                        SendData_Cus customer = new SendData_Cus(name.getText().toString(), phone.getText().toString(), dit.getText().toString(), sys_num, vir, responseListener);
                        // Each click creates a new request queue, stopped once its request ends.
                        RequestQueue queue = Volley.newRequestQueue(getActivity());
                        // Without stop() the queue's dispatcher threads would keep running after
                        // the single request, one set per click.
                        queue.addRequestFinishedListener(request -> queue.stop());
                        queue.add(customer);
                    }
                }else {
                    Toast.makeText(getActivity(), "لا يوجد اتصال بالانترنت" ,Toast.LENGTH_SHORT).show();

                }
            }
        });
        s_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(name.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getActivity(),"لا يمكن ان يكون حقل الاسم فارغ",Toast.LENGTH_SHORT).show();
                }else if(phone.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),"لا يمكن ان يكون حقل رقم الهاتف فارغ",Toast.LENGTH_SHORT).show();
                }else {
                    // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient
                    // filled in; the user still has to send the message there.
                    Uri sms_uri = Uri.parse("smsto:700000000");
                    Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                    // Fields appear in the order sys_num, name, phone, details, each labelled and
                    // separated by "/".
                    sms_intent.putExtra("sms_body", "رقم النسخة: " + sys_num + "/"
                            + "اسم العميل: " + name.getText().toString() + "/"
                            + "رقم الهاتف: " + phone.getText().toString() + "/"
                            + "تفاصيل : " + dit.getText().toString());
                    startActivity(sms_intent);
                }
            }
        });

        return rootView;
    }
    /**
     * POST request whose form body comes from the map filled in the constructor.
     */
    public class SendData_Cus extends StringRequest {
        private static final String url = "https://www.vendor.example/app/api.php?fun=cus";
        private Map<String, String> MapData;
        public SendData_Cus(String name, String phone, String dit,String sys,String vir, Response.Listener<String> listener) {
            // The error listener is null, so network or server failures produce no callback and no
            // message.
            super(Request.Method.POST, url, listener, null);
            MapData = new HashMap<>();

            MapData.put("cus_name", name);
            MapData.put("cus_num", phone);
            MapData.put("cus_dit", dit);
            MapData.put("sys", sys);
            MapData.put("vir", vir);
        }

        /**
         * Volley calls this when building the body and URL-encodes the map; keys are cus_name,
         * cus_num, cus_dit, sys and vir.
         */
        @Override
        public Map<String, String> getParams() {
            return MapData;
        }
    }

}
