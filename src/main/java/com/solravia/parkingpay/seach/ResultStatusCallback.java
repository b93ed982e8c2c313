package com.solravia.parkingpay.seach;

/**
 * Sets host.addressText to each string it receives through the TextCallback interface;
 * ResultTitleCallback does exactly the same.
 */
class ResultStatusCallback implements com.solravia.parkingpay.seach.SeachResultAcitity.TextCallback {
    final SeachResultAcitity host;

    ResultStatusCallback(SeachResultAcitity activity) {
        host = activity;
    }

    @Override
    public void onText(String s) {
        host.addressText.setText(s);
    }
}
