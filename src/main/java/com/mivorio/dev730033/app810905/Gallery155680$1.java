package com.mivorio.dev730033.app810905;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Handles the buttons of the storage-permission rationale dialog.
 */
final class Gallery155680$1 implements DialogInterface.OnClickListener {
    final Gallery155680 activity;

    Gallery155680$1(Gallery155680 photoIndex) {
        this.activity = photoIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (which) {
            // -1 is BUTTON_POSITIVE. The request uses the activity's requestCode, so the result
            // reaches case 2 there. -2 (BUTTON_NEGATIVE) does nothing.
            case -1:
                String[] strArr = new String[1];
                strArr[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                ActivityCompat.requestPermissions(activity, strArr, activity.requestCode);
                break;

            case -2:
                //noop
                break;
        }

    }
}
