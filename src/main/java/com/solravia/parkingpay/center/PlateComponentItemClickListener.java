package com.solravia.parkingpay.center;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the first character of the chosen item as "Component", with RESULT_OK. An
 * empty item string makes substring throw.
 */
class PlateComponentItemClickListener implements View.OnClickListener {
    final PlateComponentActivity.PlateAdapter adapter;
    final String component;

    PlateComponentItemClickListener(PlateComponentActivity.PlateAdapter adapter, String component) {
        this.adapter = adapter;
        this.component = component;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("Component", this.component.substring(0, 1));
        this.adapter.activity.setResult(Activity.RESULT_OK, intent);
        this.adapter.activity.finish();
    }
}
