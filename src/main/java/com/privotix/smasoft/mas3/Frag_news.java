/*
 * Shows news items cached in a local database and refreshes that cache from a server. onCreateView
 * starts a GET whose query carries the OS release and the value from db.check_last_id, then at
 * once fills the list from db.get_news. When the response arrives, each entry of its "allnot"
 * array is inserted with insert_display and the list is rebuilt from the database. ListAdapter
 * draws each row's title, text and a remote photo loaded with Picasso. OneSignal push
 * notifications are initialised each time the view is created.
 */
package com.privotix.smasoft.mas3;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_news extends Fragment {

    /**
     * Replaced twice per creation: once from the cache right away, and again after a successful
     * response.
     */
    ArrayList<ListNews> listitems;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_frag_news, container, false);
        final DBsqllite db =new DBsqllite(getActivity());
        listView = rootView.findViewById(R.id.list_news);
        // Initialise push notifications
        OneSignal.startInit(getActivity())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        String vir= Build.VERSION.RELEASE;
        // This value goes into the maxid query parameter below.
        int emp=db.check_last_id();
        RequestQueue queue= Volley.newRequestQueue(getActivity());
        // The queue is stopped once its one request ends.
        queue.addRequestFinishedListener(request -> queue.stop());
        // Example: vir "9" and emp 42 give a query ending in "&vir=9&maxid=42".
        String url="https://www.vendor.example/app/api.php?fun=sma4&vir=" + vir +"&maxid=" + emp;
        JsonObjectRequest newdata=new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "allnot" key, or a missing field in any entry, throws
                    // JSONException. Entries inserted before the failure stay in the database, but
                    // the list is not rebuilt.
                    JSONArray jsArray=response.getJSONArray("allnot");
                    for(int i=0; i<jsArray.length();i++)
                    {
                        JSONObject js= jsArray.getJSONObject(i);
                        String nid=js.getString("id");
                        String tit= js.getString("dis_title");
                        String tex= js.getString("dis_text");
                        String img= js.getString("dis_img");
                        String dat= js.getString("dis_expiry");
                        String mvid= js.getString("mov_id");

                        db.insert_display(nid,tit,tex,img,dat,mvid);

                    }
                    // The list is reloaded from the database rather than built from the JSON, so
                    // it shows older cached rows and new ones in get_news order.
                    listitems=db.get_news();
                    ListAdapter mListAdapter=new ListAdapter(listitems);
                    listView.setAdapter(mListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored; the cached list set below stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(newdata);

        // Runs before any response can arrive, so cached items appear immediately; the response
        // listener later swaps in a new adapter.
        listitems=db.get_news();
        ListAdapter mListAdapter=new ListAdapter(listitems);
        listView.setAdapter(mListAdapter);

        return rootView;
    }


    /**
     * Wraps the list passed in, and the constructor replaces the empty list from the field
     * initializer.
     */
    class ListAdapter extends BaseAdapter {

        ArrayList<ListNews> listitems = new ArrayList<ListNews>();

        ListAdapter(ArrayList<ListNews> listitems) {
            this.listitems = listitems;
        }

        @Override
        public int getCount() {
            return listitems.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; getView reads row data directly from listitems instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // The ListNews id field serves as the stable row id.
            return listitems.get(i).id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated for every call and the recycled view argument is not reused.
            view=getActivity().getLayoutInflater().inflate(R.layout.row_news,null);
            TextView mTitle = view.findViewById(R.id.textView53);
            TextView mText = view.findViewById(R.id.textView55);
            ImageView mPhoto = view.findViewById(R.id.imageView12);
            TextView mId = view.findViewById(R.id.textView54);

            // The font is loaded from assets each time a row is built.
            final Typeface typenorm= Typeface.createFromAsset(getActivity().getAssets(),"NotoKufiArabic-Regular.ttf");
            mTitle.setTypeface(typenorm);
            mText.setTypeface(typenorm);
            mTitle.setText(listitems.get(position).getTitle());
            mText.setText(listitems.get(position).getText());
            // getPhoto() supplies a file name appended to a fixed base path; Picasso loads it
            // asynchronously into the ImageView.
            Picasso.get().load("https://www.vendor.example/app/vendor_app/photo/"+listitems.get(position).getPhoto()).into(mPhoto);


            return view;
        }
    }
}
