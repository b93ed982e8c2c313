/*
 * Fills a picker list with either 33 province labels or 26 letters, chosen by the type extra, and
 * shows them three to a row. onCreate copies the chosen array into items. It then posts the
 * adapter setup to run 10 ms later and keeps the list invisible until then. PlateAdapter maps each
 * row position to three consecutive entries of items. Each filled label gets a
 * PlateComponentItemClickListener carrying that label's text, while the back button returns
 * RESULT_CANCELED.
 */
package com.solravia.parkingpay.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

import java.util.ArrayList;

/**
 * Lets the user pick one plate prefix, either a province abbreviation (type 0) or a letter. The
 * choice goes back to the caller in the "Component" extra.
 */
public class PlateComponentActivity extends BaseActivity
{
    private TextView titleView;
    ImageView backButton;

    /**
     * There are 33 entries, shown as 11 full rows of 3. The first character of the label, such
     * as "京" of "京(北京)", is returned as the Component.
     */
    private static String[] provinces = new String[] {
        "京(北京)",    "沪(上海)",     "粤(广东)",     "津(天津)",     "渝(重庆)",     "蒙(内蒙)",     "新(新疆)",
        "藏(西藏)",    "宁(宁夏)",     "桂(广西)",     "黑(黑龙江)",   "吉(吉林)",     "辽(辽宁)",     "晋(山西)",
        "冀(河北)",    "青(青海)",     "鲁(山东)",     "豫(河南)",     "苏(江苏)",     "皖(安徽)",     "浙(浙江)",
        "闽(福建)",    "赣(江西)",     "湘(湖南)",     "鄂(湖北)",     "琼(海南)",     "甘(甘肃)",     "陕(陕西)",
        "黔(贵州)",    "滇(云南)",     "川(四川)",     "港(香港)",     "澳(澳门)"
    };

    /**
     * Used both to count rows and to find a row's first item. The row layout has exactly three
     * labels, which getView fills in order.
     */
    private static final int COLUMN_COUNT = 3;
    private static String[] cityLetters = new String[] {"A", "B",  "C", "D",  "E", "F",  "G", "H", "I",
                                                        "J", "K",  "L", "M",  "N", "O",  "P", "Q", "R",
                                                        "S", "T",  "U", "V",  "W", "X",  "Y", "Z"
                                                        };

    ListView listView = null;
    private ArrayList<String> items = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_component);
        setFinishMode(FinishMode.FINISH_POP);
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView  = (TextView)  findViewById(R.id.common_tiltle);

        // A missing type extra defaults to 0, which selects the province list; any other value
        // selects the letters.
        int type = getIntent().getIntExtra("type",0);

        if ( type == 0 )
        {    for (String item : provinces)
                 items.add(item);
             titleView.setText("选择省份");
        }
        else
        {    for (String item : cityLetters)
                 items.add(item);
             titleView.setText("选择城市代码");
        }

        listView = (ListView) findViewById(R.id.listView);
        listView.setVisibility(View.INVISIBLE);
        // The adapter is attached 10 ms later, after onCreate returns. The list is made visible in
        // the same step, so it is never shown without its rows.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlateAdapter adapter = new PlateAdapter();
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }
        }, 10);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Back returns RESULT_CANCELED with an empty mark. A pick returns RESULT_OK.
                intent.putExtra("mark", "");
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        backButton.setOnTouchListener(new PlateComponentTouchListener(this));
    }

    // The Adapter
    protected class PlateAdapter extends BaseAdapter
    {
        final PlateComponentActivity activity = PlateComponentActivity.this;

        public class RowHolder {
            TextView label1, label2, label3;
            /**
             * Holds the three labels in column order, so getView can reach the label for column li
             * as labels.get(li).
             */
            ArrayList<TextView> labels = new ArrayList<TextView>();
        }

        /**
         * Ceiling division: 33 items give (33 + 2) / 3 = 11 rows, and 26 letters give (26 + 2) / 3
         * = 9 rows, with the last row holding only two letters.
         */
        public int rowCount(int itemCount) {
            return (itemCount + COLUMN_COUNT - 1) / COLUMN_COUNT;
        }

        // number of rows, each row shows COLUMN_COUNT items
        @Override
        public int getCount() {
            return rowCount(items.size());
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return rowCount(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            RowHolder holder;

            if (view == null) {
                view = (LayoutInflater.from(PlateComponentActivity.this)).inflate(R.layout.list_component_item, null);

                holder = new RowHolder();

                holder.label1 = (TextView) view.findViewById(R.id.itemLabel1);
                holder.label2 = (TextView) view.findViewById(R.id.itemLabel2);
                holder.label3 = (TextView) view.findViewById(R.id.itemLabel3);

                holder.labels.add(holder.label1);
                holder.labels.add(holder.label2);
                holder.labels.add(holder.label3);

                view.setTag(holder);

            } else
                holder = (RowHolder) view.getTag();

            // Row position p starts at item p * 3; for the letters, row 8 starts at index 24 and
            // shows Y and Z.
            int index = position * COLUMN_COUNT;// We’re going to flip through the items with index

            for (int li = 0; li < COLUMN_COUNT; li++) {
                // go through each of the labels in this row and set the text
                int ii = li + index;

                TextView label = holder.labels.get(li);

                // Columns past the end of items get null text, so with 26 letters the third label
                // of row 8 (index 26) is blank.
                if (ii < items.size()) {
                    final String item = items.get(ii);
                    label.setText(item);
                    // A new listener is made on each bind, carrying the adapter and this item's
                    // text, so a filled label on a recycled row reports its current item.
                    label.setOnClickListener(new PlateComponentItemClickListener(this, item));
                }
                else label.setText(null);
            }
            return view;
        }
    } // END of PlateAdapter
}
