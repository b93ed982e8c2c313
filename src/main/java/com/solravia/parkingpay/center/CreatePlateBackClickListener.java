/*
 * Finishes the plate-entry activity when its back control is clicked, without setting any result
 * itself.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class CreatePlateBackClickListener
  implements View.OnClickListener
{
  final CreatePlateActivity activity;

  CreatePlateBackClickListener(CreatePlateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
