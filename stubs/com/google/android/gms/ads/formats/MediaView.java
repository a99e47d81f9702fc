// Stand-in for Google Mobile Ads' MediaView: an empty frame where an ad's media would show; it keeps
// the media content it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private Object mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(Object mediaContent) {
        this.mediaContent = mediaContent;
    }

    public Object getMediaContent() {
        return mediaContent;
    }

    /**
     * Ignored here, unlike the real view.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {}
}
