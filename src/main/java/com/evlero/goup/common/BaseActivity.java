/*
 * Base for activities. It keeps one CompositeDisposable that is cleared in onDestroy, one progress
 * dialog built on first use, a click sound that a stored preference turns on or off, and a lookup
 * from a media uri to a file path. Subclasses add their subscriptions to the disposable and wrap
 * each request in show and dismiss calls. BaseFragment reaches the dialog and the sound through
 * its host.
 */
package com.evlero.goup.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

public class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable disposable = new CompositeDisposable();
    private ProgressDialog progressDialog;

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    /**
     * The dialog is not cancelable, so only dismissProgressDialg hides it. Calls don't stack: one
     * dismiss hides it however many shows came before.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialg() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onButtonClick() {
        playClick(this);
    }

    public String getPath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A null cursor, or one with no row, falls back to the uri's own path.
            // Try-with-resources skips close for a null cursor.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        }
    }

    /**
     * Reads "Is_Sound" with a default of true, so the click plays until that flag is saved as
     * false. The method is package-private and static so BaseFragment can call it.
     */
    static void playClick(Context context) {
        if (PreferencesGatewayKt.getPreferencesGateway().getPreference("Is_Sound", true)) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes every pending request, so no result reaches the views of
        // a destroyed activity.
        disposable.clear();
        super.onDestroy();
    }
}
