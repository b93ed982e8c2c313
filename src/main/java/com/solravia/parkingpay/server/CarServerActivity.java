/*
 * Car-services hub: a ListView whose header holds eight image tiles, followed by service-product
 * rows drawn by GoodsAdapter from the goods list. Each tile opens a native screen, or a
 * CarServerWebActivity given a title and a URL. onCreate requests the product list with
 * goodsCallback before building the views. The adapter reads goods on demand and reports zero rows
 * while goods is null. The activity itself is the click and touch listener for every tile, so both
 * handlers switch on the view id.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.center.CarInsuranceActivity;
import com.solravia.parkingpay.center.CarServerWebActivity;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.ServiceProduct;
import com.solravia.parkingpay.util.TouchFeedback;

import java.util.ArrayList;

public class CarServerActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener {
    private TextView titleText;
    Context context;
    private ImageView washCarImage;
    private ImageView keepCarImage;
    ImageView searchCarImage;
    private ImageView driveImage;
    private ImageView insuranceImage;
    private ImageView checkCarImage;
    private ImageView voucherImage;
    private ImageView carHomeImage;

    /**
     * Reused by every tile click. Each branch assigns a fresh Intent before starting it, so no
     * extras carry over from an earlier click.
     */
    Intent intent = null;

    private ListView goodsList;

    /**
     * searchCallback serves the car-number request from the search tile; goodsCallback serves the
     * product-list request made in onCreate.
     */
    ParkApi.ApiCallback searchCallback = new CarServerCallback(this);
    ParkApi.ApiCallback goodsCallback = new CarServerLoadCallback(this);

    /**
     * Stays null until assigned; GoodsAdapter counts zero rows while it is null.
     */
    ArrayList<ServiceProduct> goods;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carserver);
        context = this;

        setFinishMode(FinishMode.FINISH_POP);

        // Issued before the views and goodsAdapter exist. The second argument is null here,
        // whereas the car-number request in onClick passes this activity.
        ParkApi.getGoodsList(goodsCallback, null);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleText = (TextView) findViewById(R.id.common_tiltle);
        goodsList = (ListView) findViewById(R.id.carserver_goodslist);
        // Inflated without a parent and then attached with addHeaderView, so the tiles scroll
        // together with the product rows.
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_goodslist, null);
        washCarImage = (ImageView) headerView.findViewById(R.id.carserver_img_washcar);
        keepCarImage = (ImageView) headerView.findViewById(R.id.carserver_img_keepcar);
        searchCarImage = (ImageView) headerView.findViewById(R.id.carserver_img_seachcar);
        insuranceImage = (ImageView) headerView.findViewById(R.id.carserver_img_insurence);
        checkCarImage = (ImageView) headerView.findViewById(R.id.carserver_img_checkcar);
        driveImage = (ImageView) headerView.findViewById(R.id.carserver_img_drive);
        voucherImage = (ImageView) headerView.findViewById(R.id.carserver_img_vouch);
        carHomeImage = (ImageView) headerView.findViewById(R.id.carserver_img_carhome);

        // The header takes list position 0, so positions reported to the item-click listener are
        // one greater than the matching index in goods. For example, position 1 is goods index 0.
        goodsList.addHeaderView(headerView);

        goodsAdapter = new GoodsAdapter();
        goodsList.setAdapter(goodsAdapter);

        washCarImage.setOnClickListener(this);
        keepCarImage.setOnClickListener(this);
        searchCarImage.setOnClickListener(this);
        insuranceImage.setOnClickListener(this);
        checkCarImage.setOnClickListener(this);
        driveImage.setOnClickListener(this);
        voucherImage.setOnClickListener(this);
        carHomeImage.setOnClickListener(this);
        // Touch listeners are added alongside click listeners. Because onTouch returns false, a
        // tap gets both the press feedback and the click.
        washCarImage.setOnTouchListener(this);
        keepCarImage.setOnTouchListener(this);
        searchCarImage.setOnTouchListener(this);
        insuranceImage.setOnTouchListener(this);
        checkCarImage.setOnTouchListener(this);
        driveImage.setOnTouchListener(this);
        voucherImage.setOnTouchListener(this);
        carHomeImage.setOnTouchListener(this);

        titleText.setText("汽车服务");

        backButton.setOnClickListener(new CarServerBackListener(this));
        backButton.setOnTouchListener(new CarServerTouchListener(this));

        goodsList.setOnItemClickListener(new CarServerItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.carserver_img_washcar:
            intent = new Intent(this, WashCarActivity.class);
            startActivityAnimated(intent);
            break;
        case R.id.carserver_img_keepcar:
            // Web tiles pass a "title" and a "url" extra to CarServerWebActivity. The three web
            // entries differ only in those two values.
            intent = new Intent(this, CarServerWebActivity.class);
            intent.putExtra("title", "大师保养");
            intent.putExtra("url", "https://wx.dashibaoyang.com");
            startActivityAnimated(intent);
            break;
        case R.id.carserver_img_checkcar:
            intent = new Intent(this, CheckActivity.class);
            startActivityAnimated(intent);
            break;
        case R.id.carserver_img_vouch:
            intent = new Intent(this, MchVoucherActivity.class);
            startActivityAnimated(intent);
            break;
        case R.id.carserver_img_drive:
            intent = new Intent(this, CarServerWebActivity.class);
            intent.putExtra("title", "E代驾");
            intent.putExtra("url", "https://h5.edaijia.cn/");
            startActivityAnimated(intent);
            break;
        case R.id.carserver_img_insurence:
            intent = new Intent(this, CarInsuranceActivity.class);
            startActivityAnimated(intent);
            break;
        case R.id.carserver_img_seachcar:
            // Checks the locally bound car list. A non-empty list goes straight to
            // SeachCarActivity. Otherwise the tile is disabled while the request is pending, so
            // repeated taps start no further requests.
            if (CarBinding.getAll().size() > 0) {
                intent = new Intent(this, SeachCarActivity.class);
                startActivityAnimated(intent);
            } else {
                // No bound cars yet: fetch the list first, the callback re-enables the button
                searchCarImage.setEnabled(false);
                ParkApi.getCarNoList(searchCallback, this);
            }
            break;
        case R.id.carserver_img_carhome:
            intent = new Intent(this, CarServerWebActivity.class);
            intent.putExtra("title", "汽车之家");
            intent.putExtra("url", "https://m.autohome.com.cn/");
            startActivityAnimated(intent);
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Forwards the touch action of whichever tile was pressed to TouchFeedback; ids not listed
        // do nothing.
        switch (view.getId()) {
            case R.id.carserver_img_washcar:
                TouchFeedback.handleTouch(washCarImage,motionEvent.getAction());
                break;
            case R.id.carserver_img_keepcar:
                TouchFeedback.handleTouch(keepCarImage, motionEvent.getAction());
                break;
            case R.id.carserver_img_checkcar:
                TouchFeedback.handleTouch(checkCarImage, motionEvent.getAction());
                break;
            case R.id.carserver_img_vouch:
                TouchFeedback.handleTouch(voucherImage, motionEvent.getAction());
                break;
            case R.id.carserver_img_drive:
                TouchFeedback.handleTouch(driveImage, motionEvent.getAction());
                break;
            case R.id.carserver_img_insurence:
                TouchFeedback.handleTouch(insuranceImage, motionEvent.getAction());
                break;
            case R.id.carserver_img_seachcar:
                TouchFeedback.handleTouch(searchCarImage, motionEvent.getAction());
                break;
            case R.id.carserver_img_carhome:
                TouchFeedback.handleTouch(carHomeImage, motionEvent.getAction());
                break;
                default:

                    break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs. Returning true would suppress onClick for every tile.
        return false;
    }

    /**
     * Binds ServiceProduct rows with the view-holder pattern. A new row inflates item_goods_list
     * and stores its three child views in a ViewHolder tag. A recycled row reuses that tag instead
     * of repeating findViewById.
     */
    protected class GoodsAdapter extends BaseAdapter {
        public class ViewHolder {
            ImageView goodsImage;
            TextView addressText;
            TextView contentText;
        }

        /**
         * A single holder field is shared across calls. It is overwritten at the start of each
         * getView, so it only refers to the row currently being bound.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            // Zero while goods is null, so the ListView asks for no rows before the list is
            // assigned.
            return goods == null ? 0 : goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods == null ? null : goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift whenever the contents of goods
            // change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Indexes goods directly. getView is only called for positions below getCount, which
            // is zero while goods is null.
            ServiceProduct product = goods.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, null);
                holder = new ViewHolder();
                holder.goodsImage = (ImageView) convertView.findViewById(R.id.item_goods_goodimg);
                holder.addressText = (TextView) convertView.findViewById(R.id.item_goods_address);
                holder.contentText = (TextView) convertView.findViewById(R.id.item_goods_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null advPicUrl skips the Picasso load. The two text fields are set on every bind.
            if (product.advPicUrl != null)
                Picasso.with(context).load(product.advPicUrl).into(holder.goodsImage);
            holder.addressText.setText(product.tenantName);
            holder.contentText.setText(product.advSlogans);
            return convertView;
        }

    }

    /**
     * Declared after the inner class but assigned in initViews; the ListView holds the same
     * instance.
     */
    GoodsAdapter goodsAdapter;
}
