/*
 * Shows the complaint form: one text field and a submit button. initViews posts
 * ReportShowKeyboardTask on the text field with a 100 ms delay, and binds the submit and back
 * controls to listener objects that receive this activity. Submission results arrive at
 * ReportSubmitCallback. showPromptDialog displays at most one ConfirmDialog at a time, and its
 * confirm button is routed to ReportDialogCancelListener.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.widget.ConfirmDialog;

public class ReportActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    EditText contentEdit;
    private Button submitButton;
    private Context context;
    /**
     * Package-visible, so the dialog listeners can reach it. While it is non-null,
     * showPromptDialog ignores new messages.
     */
    ConfirmDialog promptDialog = null;
    ParkApi.ApiCallback callback = new ReportSubmitCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        contentEdit = (EditText) findViewById(R.id.report_content);
        submitButton = (Button) findViewById(R.id.report_submit);
        titleView.setText("投诉");
        // View.postDelayed runs the task on the UI thread after roughly 100 ms, once the field is
        // part of the window.
        contentEdit.postDelayed(new ReportShowKeyboardTask(this), 100);
        FocusHelper.bindFocusEffects(submitButton);
        submitButton.setOnClickListener(new ReportSubmitListener(this));
        backButton.setOnClickListener(new ReportCloseListener(this));
        backButton.setOnTouchListener(new ReportTouchListener(this));
    }

    /**
     * Skipped while the activity is finishing, since a dialog cannot be shown on a closing window.
     * Only one dialog exists at a time: later calls are ignored until promptDialog is set back
     * to null.
     */
    void showPromptDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (promptDialog != null) {
            return;
        }
        promptDialog = new ConfirmDialog(context);
        // Back and other key presses on the dialog go to ReportDialogKeyListener. Outside touches
        // cannot cancel it.
        promptDialog.setOnKeyListener(new ReportDialogKeyListener(this));
        promptDialog.setCanceledOnTouchOutside(false);
        // A Dialog's onCreate runs on its first show(), so the message and the button lookup that
        // follow are only done once its content exists.
        promptDialog.show();
        promptDialog.setMessage(msg);
        Button confirm = (Button) promptDialog
                .findViewById(R.id.dialog_prompt_sure);
        FocusHelper.bindFocusEffects(confirm);
        confirm.setText("确定");
        promptDialog.setOnSureClickListener(new ReportDialogCancelListener(this));
    }
}
