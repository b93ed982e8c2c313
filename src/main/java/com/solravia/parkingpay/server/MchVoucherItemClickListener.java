/*
 * Opens the voucher use screen for a tapped voucher and waits for its result. The voucher's id,
 * type, tenant name, creation time, amount and time are passed as intent extras.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.UserVoucher;

class MchVoucherItemClickListener implements AdapterView.OnItemClickListener {
    final MchVoucherActivity activity;

    MchVoucherItemClickListener(MchVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes vouchers, the filtered list, not allVouchers; the footer row comes after
        // them and has its own link.
        if (position >= activity.vouchers.size()) return;
        // Each field goes under its own string key, and the receiving screen gets a value only
        // under that exact key.
        UserVoucher voucher = activity.vouchers.get(position);
        Intent intent = new Intent(activity.context, VoucherUseActivity.class);
        intent.putExtra("Id", voucher.id);
        intent.putExtra("VoucherType", voucher.voucherType);
        intent.putExtra("TenantName", voucher.tenantName);
        intent.putExtra("CreateTime", voucher.createTime);
        intent.putExtra("VoucherAmount", voucher.voucherAmount);
        intent.putExtra("VoucherTime", voucher.voucherTime);
        // REQUEST_CODE marks this result in onActivityResult.
        activity.startActivityForResult(intent, MchVoucherActivity.REQUEST_CODE);
        // The slide transition is set right after startActivityForResult so that it applies to
        // this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
