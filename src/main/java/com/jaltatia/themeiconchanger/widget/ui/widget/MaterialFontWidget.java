/*
 * Shows a font material tile that, after the shared binding, displays the download size for any
 * item that is neither bundled in assets nor ready on the device.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import collage.DownloadFinishListener;

import app.jigsaw.util.Collections2;

import app.template.ProductInfo2;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;

import java.text.DecimalFormat;

public class MaterialFontWidget extends MaterialItemWidget {
    public final DecimalFormat sizeFormat = new DecimalFormat("0.00");
    public final TextView sizeLabel;

    public DownloadFinishListener downloadFinishListener;

    public MaterialFontWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout must make image_download_identifier a TextView; the base class holds the same
        // view as downloadIdentifier.
        sizeLabel = findViewById(R.id.image_download_identifier);
    }

    @Override
    public final void bindItemInfo(ProductInfo2 item) {
        super.bindItemInfo(item);
        if (!item.fromAssets && !Collections2.isMaterialReady(item.productType, item.productId, true)) {
            // item.version is divided by 1024 twice and formatted to two decimals (1572864 gives
            // 1.50), then passed with "M" to t_2.f for the label. Bundled or ready items keep the
            // label's old text.
            sizeLabel.setText(t_2.f(sizeFormat.format((item.version * 1.0f) / 1024 / 1024), "M"));
        }
    }

    public DownloadFinishListener getDownloadFinishListener() {
        return downloadFinishListener;
    }

    public void setDownloadFinishListener(DownloadFinishListener downloadFinishListener) {
        this.downloadFinishListener = downloadFinishListener;
    }
}
