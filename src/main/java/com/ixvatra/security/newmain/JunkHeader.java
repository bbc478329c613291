package com.ixvatra.security.newmain;

import android.text.format.Formatter;
import android.widget.TextView;

import com.cheetah.cmclean.R;

/**
 * The header's junk entry: shows the size the last junk scan found.
 */
class JunkHeader {

    final TextView sizeView;

    JunkHeader(TextView sizeView) {
        this.sizeView = sizeView;
    }

    /**
     * Size is in bytes; the formatter turns it into a locale-aware unit string for the resource
     * text.
     */
    void setJunkSize(long size) {
        sizeView.setText(sizeView.getContext().getString(R.string.main_junk_size,
                Formatter.formatFileSize(sizeView.getContext(), size)));
    }
}
