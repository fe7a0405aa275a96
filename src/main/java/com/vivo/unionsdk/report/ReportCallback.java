/*
 * Implements LoadListener for report requests: success logs the result's code and failure logs the
 * error's code, both through Logger.d, so nothing appears unless Logger.debugEnabled is set.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

/** Logs how a report request ended; nothing goes back to the caller. */
public class ReportCallback implements LoadListener {
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(ParseResult result) {
        // A null result logs the word null instead of throwing, since string concatenation renders
        // a null code that way.
        Logger.d("ReportCallback", "reported: " + (result == null ? null : result.getCode()));
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d("ReportCallback", "report failed: " + (error == null ? null : error.getCode()));
    }
}
