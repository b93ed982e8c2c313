/*
 * Shows the user's account screen: a header with phone number and balance, and a set of entry rows
 * that each open another screen. A single onClick handles every row, the back button and the two
 * buttons of the logout confirmation dialog, branching on view id. Each onResume re-checks
 * isReady(). When it holds, the logged-in rows are shown and the balance is requested through
 * balanceCallback; otherwise the logged-out layout is shown. Logout takes two steps: the logout
 * row opens a confirmation dialog, and only its yes button calls ParkApi.logout.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.FavoriteListActivity;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.server.PayRecordActivity;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;
import com.solravia.parkingpay.widget.BothChoiceDialog;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener
{
    Context context;
    /**
     * Reused by every navigation branch in onClick; each branch overwrites it before starting the
     * next screen.
     */
    Intent intent = null;
    //小图标
    ImageView backButton;
    //大标题
    private TextView titleView;
    //头像+顶部信息
    private ImageView avatarView;
    private TextView nameView;
    private TextView accountView;
    TextView loginStateView;
    //离线地图
    private View mapView;
    //我的收藏
    private View collectionView;
    //个人信息
    private View infoView;
    //修改密码
    private View changeCodeView;
    //退出登录
    private View logoutView;
    //我的车辆
    private View carView;
    //账户余额
    private View balanceView;
    //我的优惠券
    private View voucherView;
    //使用指南
    private View guideView;
    //常见问题
    private View faqView;
    //停车记录
    private View payRecordView;
    //我的商圈
    private View marketView;
    //我的消息
    private View messageView;

    /**
     * Non-null only while the logout confirmation is open. showConfirmDialog checks it so a second
     * dialog is not opened, and both dialog buttons reset it to null.
     */
    BothChoiceDialog dialog = null;
    /**
     * Both callbacks are created once with this activity and reused for every balance request and
     * every logout call.
     */
    ParkApi.ApiCallback balanceCallback = new BalanceCallback(this);
    ParkApi.ApiCallback logoutCallback = new PersonalCenterLogoutCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs each time the screen comes back to the front, not only on first launch, so the
        // layout is chosen again and the balance is requested again on every return.
        if (isReady())
        {
            showLoggedInState();
            ParkApi.getBalance(balanceCallback);
        }
        else
            showLoggedOutState();
    }

    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        //头部
        avatarView = (ImageView) findViewById(R.id.icon_usr_photo);
        nameView = (TextView) findViewById(R.id.user_name);
        accountView = (TextView) findViewById(R.id.user_account);
        loginStateView = (TextView) findViewById(R.id.login_state);

        //内容
        mapView = findViewById(R.id.view_outline_map);
        collectionView = findViewById(R.id.view_center_collection);
        infoView = findViewById(R.id.view_info);
        changeCodeView = findViewById(R.id.view_change_code);
        carView = findViewById(R.id.view_center_car);
        logoutView = findViewById(R.id.view_logout);
        balanceView = findViewById(R.id.view_login);
        voucherView = findViewById(R.id.view_center_voucher);
        faqView = findViewById(R.id.view_faq);
        guideView = findViewById(R.id.view_guide);
        payRecordView = findViewById(R.id.view_center_payrecord);
        marketView = findViewById(R.id.view_center_market);
        messageView = findViewById(R.id.view_center_message);

        titleView.setText("个人中心");

        backButton.setOnClickListener(this);
        backButton.setOnTouchListener(new PersonalCenterTouchListener(this));
        loginStateView.setOnClickListener(this);
        changeCodeView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        mapView.setOnClickListener(this);
        carView.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        voucherView.setOnClickListener(this);
        faqView.setOnClickListener(this);
        guideView.setOnClickListener(this);
        payRecordView.setOnClickListener(this);
        marketView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        loginStateView.setOnTouchListener(new PersonalCenterLoginStateTouchListener(this));

        // The first balance text comes from the value cached in UserSession. It is appended to an
        // empty string to make the String that formatMoney takes, and showBalance later replaces
        // this text with the value it is given.
        accountView.setText("账户余额: ¥" + FormatUtils.formatMoney(UserSession.getInstance().balance + ""));
    }

    /**
     * A null or empty balance shows as "0.00" without calling formatMoney; any other value goes
     * through formatMoney. The text uses the same label prefix as initViews.
     */
    void showBalance(String balance)
    {
        String displayBalance = (balance == null || balance.equals("")) ? "0.00" : FormatUtils.formatMoney(balance+"");
        accountView.setText("账户余额: ¥" + displayBalance);
    }

    /**
     * Shows the account rows and enables the balance row; the name line shows the mobile number
     * held in UserSession.
     */
    private void showLoggedInState()
    {
        nameView.setText(UserSession.getInstance().mobile);

        loginStateView.setVisibility(View.INVISIBLE);
        infoView.setVisibility(View.VISIBLE);
        changeCodeView.setVisibility(View.VISIBLE);
        logoutView.setVisibility(View.VISIBLE);
        balanceView.setEnabled(true);
        carView.setVisibility(View.VISIBLE);
        voucherView.setVisibility(View.VISIBLE);
        faqView.setVisibility(View.VISIBLE);
        guideView.setVisibility(View.VISIBLE);
        payRecordView.setVisibility(View.VISIBLE);
        marketView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the account-only rows and disables the balance row, so taps on it no longer reach
     * onClick's balance branch. The login text becomes visible, and tapping it opens the login
     * screen.
     */
    final void showLoggedOutState()
    {
        loginStateView.setText("未登录");
        balanceView.setEnabled(false);

        loginStateView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.INVISIBLE);
        changeCodeView.setVisibility(View.GONE);
        voucherView.setVisibility(View.GONE);
        logoutView.setVisibility(View.GONE);
        carView.setVisibility(View.GONE);
        payRecordView.setVisibility(View.GONE);
        marketView.setVisibility(View.GONE);
    }

    /**
     * Returns at once when the activity is finishing or a dialog is already open, so repeated taps
     * on the logout row cannot stack dialogs. The dialog ignores outside touches, and its keys go
     * to PersonalCenterDialogKeyListener. Its two buttons report to this activity's onClick, where
     * the yes and no ids are handled.
     */
    private void showConfirmDialog(String message, String yes, String no)
    {
        if (isFinishing() || dialog != null)
            return;

        dialog = new BothChoiceDialog(context);
        dialog.setOnKeyListener(new PersonalCenterDialogKeyListener(this));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setMessage(message);
        dialog.setButtonsListener(this);

        // The buttons are looked up on the dialog itself, then given the texts passed in and the
        // title_bg and text_hint colors.
        Button btnYes = (Button) dialog.findViewById(R.id.dialog_both_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.dialog_both_no);

        btnYes.setText(yes);
        btnYes.setTextColor(getResources().getColor(R.color.title_bg));
        btnNo.setText(no);
        btnNo.setTextColor(getResources().getColor(R.color.text_hint));

        FocusHelper.bindFocusEffects(btnYes);
        FocusHelper.bindFocusEffects(btnNo);
    }

    @Override
    public void onClick(View view)
    {
        // Ids from the activity layout and from the confirmation dialog share this one switch; any
        // id not listed falls to default and does nothing.
        switch (view.getId())
        {
            case R.id.ic_common_back:
                finish();
                break;
            case R.id.view_login:
                intent = new Intent(context, BalanceActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.login_state:
                intent = new Intent(context, LoginActivity.class);
                // The login screen goes through startActivityFromBottom, not startActivityAnimated
                // like the other entries.
                startActivityFromBottom(intent);
                break;
            case R.id.dialog_both_no:
                // Both dialog buttons dismiss the dialog and clear the field first, so a later tap
                // on the logout row can open a fresh dialog.
                dialog.dismiss();
                dialog = null;
                break;
            case R.id.dialog_both_yes:
                dialog.dismiss();
                dialog = null;
                // The logout request is sent only after the user confirms, and its outcome is
                // handled by logoutCallback.
                ParkApi.logout(logoutCallback);
                break;
            case R.id.view_center_collection:
                intent = new Intent(context, FavoriteListActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_center_voucher:
                intent = new Intent(context, VoucherActivity.class);
                // The voucher screen is opened with a type extra of 0.
                intent.putExtra("type", 0);
                startActivityAnimated(intent);
                break;
            case R.id.view_change_code:
                intent = new Intent(context, LoginPasswordActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_outline_map:
                intent = new Intent(context, OfflineMapActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_faq:
                intent = new Intent(context, FAQActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_guide:
                intent = new Intent(context, UseGuideActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_logout:
                showConfirmDialog("是否退出登录?", "确定", "取消");
                break;
            case R.id.view_center_car:
                intent = new Intent(context, CarManagerActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_center_payrecord:
                intent = new Intent(context, PayRecordActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_center_market:
                intent = new Intent(context, StoreRecordActivity.class);
                startActivityAnimated(intent);
                break;
            case R.id.view_center_message:
                intent = new Intent(context, UserMessageActivity.class);
                startActivityAnimated(intent);
                break;
            default:
                break;
        }
    }

}
