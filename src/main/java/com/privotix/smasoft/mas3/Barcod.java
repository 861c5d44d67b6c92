/*
 * Fills the screen with a ZXing scanner view whose camera runs only while the activity is in the
 * foreground. The first successful decode ends the activity with RESULT_OK.
 */
package com.privotix.smasoft.mas3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Camera barcode scanner started by Main2Activity.bar; the decoded text goes back as "results".
 */
public class Barcod extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts, so a decode after
        // coming back to the screen still reaches handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever the screen leaves the foreground; onResume
        // starts it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra("results", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
