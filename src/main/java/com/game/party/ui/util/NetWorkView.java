/*
 * Uses a single TextView as a status line: it is visible with loading or error text, and hidden on
 * success.
 */
package com.game.party.ui.util;

import android.view.View;
import android.widget.TextView;

public class NetWorkView {

    private TextView loading;

    public NetWorkView(View loading) {
        // The view passed in must be a TextView, or the cast throws.
        this.loading = (TextView) loading;
        showLoading();
    }

    public void showLoading() {
        // Loading is shown through the error path, with the loading text.
        showError("加载中...");
    }

    public void showSuccess() {
        loading.setVisibility(View.GONE);
    }

    public void showError(String error) {
        loading.setVisibility(View.VISIBLE);
        loading.setText(error);
    }
}
