/*
 * PopupWindow that, after the platform constructor, reads the appcompat PopupWindow styleable
 * again. It applies overlapAnchor through PopupWindowCompat and loads the popup background through
 * AppCompatResources when that background is a resource reference. The three overrides only
 * delegate to the superclass.
 */
package unnamed;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.PopupWindowCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class StyledPopupWindow extends PopupWindow {

    public StyledPopupWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PopupWindow, defStyle, defStyleRes);
        // overlapAnchor is applied only when the attribute is present; otherwise the platform
        // default stays in place.
        if (styledAttributes.hasValue(R.styleable.PopupWindow_overlapAnchor)) {
            PopupWindowCompat.setOverlapAnchor(this, styledAttributes.getBoolean(R.styleable.PopupWindow_overlapAnchor, false));
        }
        int resourceId;
        // If the background attribute is present with a non-zero resource id, the drawable is
        // loaded with AppCompatResources.getDrawable. If it is absent or has id 0, such as a plain
        // color value, TypedArray.getDrawable is used, which gives null for an absent attribute
        // and so clears the background.
        setBackgroundDrawable(!styledAttributes.hasValue(R.styleable.PopupWindow_android_popupBackground) || (resourceId = styledAttributes.getResourceId(R.styleable.PopupWindow_android_popupBackground, 0)) == 0 ? styledAttributes.getDrawable(R.styleable.PopupWindow_android_popupBackground) : AppCompatResources.getDrawable(context, resourceId));
        // recycle returns the TypedArray for reuse, so it must come after every read above.
        styledAttributes.recycle();
    }

    @Override // android.widget.PopupWindow
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override // android.widget.PopupWindow
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override // android.widget.PopupWindow
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        super.update(anchor, xoff, yoff, width, height);
    }
}
