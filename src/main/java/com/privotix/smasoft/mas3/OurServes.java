/*
 * Shows a landscape, full-screen menu of five fixed entries. Tapping an entry either swaps a
 * fragment into the R.id.fragment container or closes the activity. onCreate builds the list_min
 * items and hands that same list to the inner ListAdapter. The click listener looks up the tapped
 * item in that list and switches on its getId, so the ids in the list and the switch cases must
 * stay in step.
 */
package com.privotix.smasoft.mas3;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OurServes extends AppCompatActivity {

    ListView list;
    ArrayList<list_min> listitems;
    /**
     * Holds the fragment most recently placed in the container; entries 1 to 4 overwrite it on
     * every tap, and nothing else in this class reads it.
     */
    Fragment fragmen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_serves);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        list=findViewById(R.id.our_s_list);
        listitems = new ArrayList<>();

        listitems.add(new list_min(1,"اخر عروضنا",true, R.drawable.ic_blog));
        listitems.add(new list_min(2,"المقترحات و الشكاوي"
                ,false, R.drawable.ic_customer));
        listitems.add(new list_min(3,"فريق الصيانة و الدعم"
                ,false, R.drawable.ic_customer_service));
        listitems.add(new list_min(4,"بيانات عميل مقترح",true, R.drawable.ic_customer_2));
        listitems.add(new list_min(5,"خروج",true, R.drawable.ic_logout));
        ListAdapter adapter = new ListAdapter(listitems);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by the item's getId, not by its position, so reordering the list
                // keeps each action tied to its entry as long as the ids stay unique and match the
                // cases.
                switch (listitems.get(position).getId()){

                    // Each fragment case builds a new fragment and replaces whatever the container
                    // holds; nothing is added to the back stack, so the back key does not step
                    // back to the previous fragment.
                    case 1 :
                        fragmen = new Frag_news();
                        FragmentTransaction fr_return1 = getFragmentManager().beginTransaction();
                        fr_return1.replace(R.id.fragment, fragmen);
                        fr_return1.commit();
                        break;

                    case 2 :
                        fragmen = new Frag_1();
                        FragmentTransaction fr_return = getFragmentManager().beginTransaction();
                        fr_return.replace(R.id.fragment, fragmen);
                        fr_return.commit();
                        break;
                    case 3 :
                        fragmen = new Frag_2();
                        FragmentTransaction fr_return3 = getFragmentManager().beginTransaction();
                        fr_return3.replace(R.id.fragment, fragmen);
                        fr_return3.commit();
                        break;

                    case 4 :
                        fragmen = new Frag_3();
                        FragmentTransaction fr_return4 = getFragmentManager().beginTransaction();
                        fr_return4.replace(R.id.fragment, fragmen);
                        fr_return4.commit();
                        break;
                    case 5 :
                        // Entry 5 only finishes this activity; no fragment is touched.
                        finish();
                        break;
                }

            }
        });

    }

    /**
     * Turns the list_min list into rows; it keeps a reference to the list it is given, so items
     * added to that list later appear only after the adapter is notified.
     */
    class ListAdapter extends BaseAdapter{
        /**
         * This empty list is replaced straight away by the constructor argument.
         */
        ArrayList<list_min>listitems=new ArrayList<>();

        ListAdapter(ArrayList<list_min> listitems){
            this.listitems=listitems;
        }

        @Override
        public int getCount() {
            return listitems.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the item, so getItem yields an Integer.
            return position;
        }
        @Override
        public long getItemId(int position) {
            // Reports the entry's own id, so the id passed to onItemClick equals the tapped item's
            // getId.
            return listitems.get(position).getId();
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each call inflates a new row from row_minf and loads the font from assets again; the
            // view passed in is not reused.
            View row = getLayoutInflater().inflate(R.layout.row_minf,null);
            TextView item_n = row.findViewById(R.id.button);
            Typeface font =  Typeface.createFromAsset(getAssets(),"NotoKufiArabic-Regular.ttf");
            item_n.setTypeface(font);

            item_n.setCompoundDrawablesWithIntrinsicBounds(0, 0, listitems.get(position).getImg(), 0);

            // This branch only ever enables; an item whose isEnb is false keeps whatever enabled
            // state the row layout gives the view.
            if (listitems.get(position).isEnb())
                item_n.setEnabled(true);

            item_n.setText(listitems.get(position).getName());
            return row;
        }
    }
}
