/*
 * A dialog with no title and two buttons. OK opens the system screen where the user lets this app
 * draw over other apps; close only dismisses. The dialog is dismissed after any click.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valnorix.guidelineshelperpool.R;

public final class OverlayPermissionDialog extends Dialog implements View.OnClickListener {

    /**
     * The activity that starts the settings screen and receives its result.
     */
    public Activity activity;

    public Button okButton;
    public Button closeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grant_layout);

        okButton = findViewById(R.id.ok_button);
        closeButton = findViewById(R.id.close_button);

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public OverlayPermissionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {

            case R.id.ok_button:
                // The package: URI narrows the settings page to this app. The result returns to
                // the activity's onActivityResult with request code 2084.
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), 2084);
                break;
            case R.id.close_button:
                this.dismiss();
                break;
        }
        // This dismiss runs after every click, including one whose id matches neither case.
        this.dismiss();
    }
}
