/*
 * Builds a support screen from two lists. The one-entry list opens a dialog that sends an SMS made
 * of the stored SICN value and the typed text. The three-entry list opens the phone dialer with a
 * fixed number chosen by the tapped position. Neither list reads any data beyond these fixed
 * entries and the saved preference.
 */
package com.privotix.smasoft.mas3;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Frag_2 extends Fragment {

    ListView listView,listView1;
    Button but_cancel;
    Button but_send;
    EditText test_sms;
    EditText test_sms_sys;
    /**
     * Read from the "savefile" preferences each time the SMS dialog opens, so it reflects the
     * latest saved value.
     */
    String sys_num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.fragment_frag_2, container, false);

        listView =myFragmentView.findViewById(R.id.list_sport_1);
        listView1 =myFragmentView.findViewById(R.id.list_sport_2);

        // This list has one entry, so any tap on listView1 opens the SMS dialog, and the position
        // is not checked.
        List<String> sport_1 = new ArrayList<>();
        sport_1.add("ارسال شكاوي");
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_sport_2, R.id.textView52, sport_1);
        listView1.setAdapter(adapter);


        List<String> sport = new ArrayList<>();
        sport.add("الاتصال برقم يمن موبايل");
        sport.add("الاتصال بالخط الارضي");
        sport.add("الاتصال برقم سبافون");
        ArrayAdapter adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.rew_sport_1, R.id.textView51, sport);
        listView.setAdapter(adapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // A new dialog and send listener are created on every tap.
                Dialog dialog_sport = new Dialog(getActivity());
                dialog_sport.setContentView(R.layout.dilog_sms);
                dialog_sport.show();
                test_sms_sys=dialog_sport.findViewById(R.id.editText19);
                but_send=dialog_sport.findViewById(R.id.button15);

                SharedPreferences sp= getActivity().getSharedPreferences("savefile", Context.MODE_PRIVATE);
                // An empty string is used when no SICN is stored.
                sys_num=sp.getString("SICN","");

                but_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A blank message only shows a toast, and nothing is sent.
                        if(test_sms_sys.getText().toString().trim().equals("")){
                            Toast.makeText(getActivity(),"لا يمكن ارسال بيانات فارغة",Toast.LENGTH_SHORT).show();

                        }
                        else {
                            Uri uri = Uri.parse("smsto:700000001");
                            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                            // The body is sys_num, "#", the text and "*". For SICN "123" and text
                            // "abc", it is "123#abc*".
                            smsIntent.putExtra("sms_body", sys_num+"#"+test_sms_sys.getText().toString()+"*");
                            startActivity(smsIntent);

                        }

                    }
                });


            }
        });

        // Positions 0 to 2 follow the order of the entries added to sport, and each maps to one
        // fixed number.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){

                    // ACTION_DIAL only fills in the dialer, and the user places the call. The
                    // empty URI given here is replaced by setData.
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.EMPTY);
                    dial.setData(Uri.parse("tel:700000001"));
                    startActivity(dial);

                }
                else  if(position==1){

                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.EMPTY);
                    dial.setData(Uri.parse("tel:04000000"));
                    startActivity(dial);

                }
                else  if(position==2){

                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.EMPTY);
                    dial.setData(Uri.parse("tel:710000000"));
                    startActivity(dial);

                }
            }
        });


        return myFragmentView;
    }

}
