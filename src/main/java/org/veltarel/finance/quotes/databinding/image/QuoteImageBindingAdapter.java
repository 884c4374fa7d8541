package org.veltarel.finance.quotes.databinding.image;

import android.widget.ImageView;

import org.ellalix.img.ImageLoader;
import org.veltarel.finance.common.GloableData;

/**
 * Static helpers only; the list binding calls loadSignedImage with the view model's value string.
 */
public final class QuoteImageBindingAdapter {

    // Loads the image into the view with options carrying the global signature string
    public static void loadSignedImage(ImageView view, String imgPad) {
        ImageLoader.loadImage(view.getContext(), imgPad, view, ImageLoader.options().signature(GloableData.getSignatureString()));
    }
}
