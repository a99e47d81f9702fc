package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.wysaid.nativePort.CGEImageHandler;

/** Static helpers shared by the screens: CGE filtering, ConstraintSet wiring, small list and string helpers, ads. */
public final class CgeUtils {
    private CgeUtils() {}

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a fresh object on each call, so callers may keep the result.
        display.getMetrics(metrics);
        return metrics;
    }

    /** Gives the banner its unit id and builds the request it loads. */
    public static AdRequest buildAdRequest(BannerAdView adView, String adUnitId) {
        adView.setAdUnitId(adUnitId);
        // The request carries no settings; only the unit id set above differs between banners.
        return new AdRequest.Builder().build();
    }

    // ---- CGE filtering ----

    /** Makes the context current on this thread and loads bitmap into a new handler; the caller releases the context. */
    public static CGEImageHandler createHandler(GlContextManager context, Bitmap bitmap) {
        // The context is made current before the handler is created and loads bitmap.
        context.acquire();
        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(bitmap);
        return handler;
    }

    /** Renders one rule over bitmap in the given context and releases both; name labels the result in the null check. */
    public static Bitmap applyFilter(GlContextManager context, Bitmap bitmap, String rule, String name) {
        CGEImageHandler handler = createHandler(context, bitmap);
        // The context acquired in createHandler is released inside render.
        return render(handler, rule, context, name);
    }

    /**
     * Fills pattern's placeholders with args (MessageFormat, e.g. "@blur lerp {0}" and "0.5"), renders that
     * rule on a handler made by createHandler and releases the handler and the context.
     */
    public static Bitmap applyFormattedFilter(String pattern, Object[] args, CGEImageHandler handler,
                                              GlContextManager context, String name) {
        // MessageFormat treats a single quote as an escape, so a literal quote in pattern must be
        // doubled.
        return render(handler, MessageFormat.format(pattern, args), context, name);
    }

    /** applyFormattedFilter under the name the editor's ratio and frame tasks use. */
    public static Bitmap filterToBitmap(String pattern, Object[] args, CGEImageHandler handler,
                                        GlContextManager context, String name) {
        return applyFormattedFilter(pattern, args, handler, context, name);
    }

    /** Renders rule on handler's picture and adds the result to out; the handler keeps its picture for the next rule. */
    public static void addFilteredBitmap(CGEImageHandler handler, String rule, List<Bitmap> out) {
        handler.setFilterWithConfig(rule);
        // processFilters must follow setFilterWithConfig; getResultBitmap reads what it produced.
        handler.processFilters();
        out.add(handler.getResultBitmap());
    }

    private static Bitmap render(CGEImageHandler handler, String rule, GlContextManager context, String name) {
        handler.setFilterWithConfig(rule);
        handler.processFilters();
        Bitmap result = handler.getResultBitmap();
        // The handler is released while the context is still current, then the context.
        handler.release();
        context.release();
        // Throws, with name in the message, when rendering gave no bitmap; both were already
        // released.
        Intrinsics.checkNotNullExpressionValue(result, name);
        return result;
    }

    // ---- views ----

    /**
     * Ties side of the view viewId to targetSide of target (a layout, guideline or other view) in set,
     * with margin; sides are ConstraintSet's codes (1 left, 2 right, 3 top, 4 bottom).
     */
    public static void connect(View target, ConstraintSet set, int viewId, int side, int targetSide, int margin) {
        // target must already have an id; a view without one reports View.NO_ID.
        set.connect(viewId, side, target.getId(), targetSide, margin);
    }

    public static void setTextColorRes(TextView textView, Context context, int colorRes) {
        // Resolves the resource to a colour value; passing colorRes straight to setTextColor would
        // read the id as a colour.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** The view's parent; a view without one fails with message, as the cast the caller makes would. */
    public static ViewParent requireParent(View view, String message) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            // Fails here with message rather than later on a null parent.
            throw new NullPointerException(message);
        }
        return parent;
    }

    // ---- lists and strings ----

    public static ArrayList<String> createStringList(String... items) {
        // Sized to items so adding them never grows the list.
        ArrayList<String> list = new ArrayList<>(items.length);
        Collections.addAll(list, items);
        return list;
    }

    /** The same list; the sticker pagers pass their context first. */
    public static ArrayList<String> createStringList(Context context, String... items) {
        return createStringList(items);
    }

    /** Appends items to list in the order given. */
    public static void addStrings(List<String> list, String... items) {
        // list must accept adds; a list from Arrays.asList throws UnsupportedOperationException.
        Collections.addAll(list, items);
    }

    /** ColorPalette names createStringList and addStrings so. */
    public static ArrayList<String> createRow(String... items) {
        return createStringList(items);
    }

    public static void addRow(List<String> list, String... items) {
        addStrings(list, items);
    }

    /** The first size elements of array as a list; name labels it in the null check. */
    public static <T> List<T> asList(T[] array, int size, String name) {
        // size must be from 0 to array.length or subList throws; the result is backed by array, so
        // writes to array show in it.
        List<T> list = Arrays.asList(array).subList(0, size);
        Intrinsics.checkNotNullExpressionValue(list, name);
        return list;
    }

    /** Appends the folder's path and the separator, e.g. "/files/BG" and '/' give "/files/BG/". */
    public static StringBuilder appendWithSeparator(File folder, StringBuilder builder, char separator) {
        // folder is appended as its path as given, not made absolute.
        return builder.append(folder).append(separator);
    }
}
