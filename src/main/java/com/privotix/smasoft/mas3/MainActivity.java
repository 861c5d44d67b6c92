/*
 * Shows a menu of list_off entries, each with an id, a label, a flag and an icon, in a ListView,
 * and starts other screens when some entries are tapped. The intent extra "s" picks the first set:
 * "off" loads ids 1 to 4, and any other value loads ids 20 to 24. The bottom navigation later
 * swaps between these two sets. The activity owns listitems and hands that same list object to the
 * adapter, so refilling it and calling notifyDataSetChanged redraws the rows. onCreate must run
 * first, because the navigation handler uses ad and list, which onCreate assigns.
 */
package com.privotix.smasoft.mas3;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private TextView mTextMessage;
 ListView list ;
 /**
  * This is the one list both the activity and the adapter read, because the adapter constructor
  * keeps a reference to it rather than a copy.
  */
 ArrayList <list_off> listitems = new ArrayList<>();
    ListAdapter ad;
    /**
     * Builds each row from the min_row layout, filling in the entry's icon and its label in the
     * Kufi Arabic font loaded from assets.
     */
    class ListAdapter extends BaseAdapter {
        ArrayList<list_off> listitems = new ArrayList<>();
        public int row_index = -1;
        ListAdapter(ArrayList<list_off> i)
        {
            listitems = i ;

        }

        @Override
        public int getCount() {
            return listitems.size();
        }
        public void changeIndex(int i)
        {
            row_index = i ;
            notifyDataSetChanged();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself as a boxed Integer, not the list_off entry, so callers
            // must index listitems to reach the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Uses the entry's own id, so the id handed to onItemClick matches list_off.getIdd()
            // rather than the row position.
            return listitems.get(position).getIdd();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View row = getLayoutInflater().inflate(R.layout.min_row,null);
            TextView name = row.findViewById(R.id.textView);
            ImageView im = row.findViewById(R.id.imageView);
            im.setImageResource(listitems.get(position).getImg());
            Typeface typeface = Typeface.createFromAsset(getAssets(),"NotoKufiArabic-Regular.ttf");
            name.setTypeface(typeface);
            name.setText(listitems.get(position).getName());
            return row;
        }
    }
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Both cases clear and refill the shared list. Returning true marks the tapped item as
            // selected, and any other item id returns false.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                {
                    listitems.clear();
                    listitems.add(new list_off(1, "طلب مبيعات", true,R.drawable.invos));
                    listitems.add(new list_off(2, "جرد حر ", false,R.drawable.inv));
                    listitems.add(new list_off(3, "الاعدادات", true,R.drawable.setting));
                    listitems.add(new list_off(4, "الخروج من التطبيق", true,R.drawable.close));

                    // The adapter already wraps listitems, so this notify is enough to show the
                    // four home entries.
                    ad.notifyDataSetChanged();
                }
                    return true;
                case R.id.navigation_dashboard:
                {
                    listitems.clear();
                    listitems.add(new list_off(20, "جلب بيانات", true,R.drawable.synchronization));
                    listitems.add(new list_off(21, "مزامنة البيانات", false,R.drawable.upload));
                    listitems.add(new list_off(22, "التقارير", false,R.drawable.invos));
                    listitems.add(new list_off(23, "الاعدادات", true,R.drawable.setting));
                    listitems.add(new list_off(24, "الخروج من التطبيق", true,R.drawable.close));
                    ad.notifyDataSetChanged();
                    // The new adapter wraps the same listitems object, so the dashboard entries
                    // appear whether the old or the new adapter draws them.
                    ad = new ListAdapter(listitems);
                    list.setAdapter(ad);
                }

                    return true;

            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.lo23);
        list = findViewById(R.id.listview);
        this.setTitle("");
        // The caller must supply extra "s". For example, passing "off" shows four rows, and
        // passing "on" shows five.
        String org = getIntent().getStringExtra("s");
       if  (org.equals("off")) {

           listitems.add(new list_off(1, "طلب مبيعات", true,R.drawable.invos));
           listitems.add(new list_off(2, "جرد حر ", false,R.drawable.inv));
           listitems.add(new list_off(3, "الاعدادات", true,R.drawable.setting));
           listitems.add(new list_off(4, "الخروج من التطبيق", true,R.drawable.close));

           ad = new ListAdapter(listitems);
           list.setAdapter(ad);
       }else{
           listitems.add(new list_off(20, "جلب بيانات", true,R.drawable.synchronization));
           listitems.add(new list_off(21, "مزامنة البيانات", false,R.drawable.upload));
           listitems.add(new list_off(22, "التقارير", false,R.drawable.invos));
           listitems.add(new list_off(23, "الاعدادات", true,R.drawable.setting));
           listitems.add(new list_off(24, "الخروج من التطبيق", true,R.drawable.close));
           ad = new ListAdapter(listitems);
           list.setAdapter(ad);
       }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap shows the entry's label, even for entries that open nothing.
                Toast.makeText(MainActivity.this, ""+listitems.get(position).getName(), Toast.LENGTH_SHORT).show();

                // Switching on the entry id rather than the position keeps the mapping right for
                // either loaded set. Id 2 opens InvF and id 20 opens Getdb, while ids 1, 3, 4 and
                // 21 to 24 only show the toast.
                switch (listitems.get(position).getIdd())
                {
                    case 2:{

                        Intent in = new Intent(MainActivity.this,InvF.class);
                        startActivity(in);
                    }
                    break;
                    case 20:
                    {
                        Intent in = new Intent(MainActivity.this,Getdb.class);
                        startActivity(in);
                    }
                    break;

                }
            }
        });
        mTextMessage = findViewById(R.id.message);
        ((BottomNavigationView) findViewById(R.id.navigation)).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating main_to into the action bar and returning true makes that menu visible.
        getMenuInflater().inflate(R.menu.main_to, menu);
        return true;
    }

}
