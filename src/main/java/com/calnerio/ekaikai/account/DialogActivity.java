/*
 * Shows a small dialog-style screen with two buttons: one opens WXEntryActivity in a new task, and
 * the other discards the locally stored user info. Both buttons close the dialog. The back key
 * also clears the local user info before the normal back handling runs.
 */
package com.calnerio.ekaikai.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.calnerio.ekaikai.wxapi.WXEntryActivity;
import com.calnerio.ekaikai.account.model.AccountManager;

public class DialogActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Overrides the window size so it wraps the inflated layout instead of the default dialog
        // or activity size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        findViewById(R.id.enter).setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(),WXEntryActivity.class);
            // A new-task flag is set because the intent is built on the application context rather
            // than on this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> {
            AccountManager.getInstance().clearLocalUserInfo();
            finish();
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // dispatchKeyEvent receives both the down and the up event of one press, so
        // clearLocalUserInfo can run twice for a single back press. It runs before super, which
        // performs the usual back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AccountManager.getInstance().clearLocalUserInfo();
        }
        return super.dispatchKeyEvent(event);
    }
}
