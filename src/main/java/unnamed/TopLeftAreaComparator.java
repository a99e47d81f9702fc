/*
 * Compares two rectangles field by field and returns as soon as one difference decides the order.
 */
package unnamed;

import android.graphics.Rect;
import java.util.Comparator;

/**
 * Sorts by top, then left, both ascending, then larger area first. Arguments that are not
 * Rect throw ClassCastException.
 */
public final class TopLeftAreaComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Rect first = (Rect)o1;
        Rect second = (Rect)o2;

        int result;
        if (first.top < second.top) {
            result = -1;
        } else {
            if (first.top > second.top) {
                return 1;
            }

            if (first.left < second.left) {
                result = -1;
            } else {
                if (first.left > second.left) {
                    return 1;
                }

                // 位置相同时面积大的排在前面
                if ((first.bottom - first.top) * (first.right - first.left) > (second.bottom - second.top) * (second.right - second.left)) {
                    result = -1;
                } else {
                    if ((first.bottom - first.top) * (first.right - first.left) < (second.bottom - second.top) * (second.right - second.left)) {
                        return 1;
                    }

                    // Zero only when top, left and area all match, so rects of equal area but
                    // different shape compare equal.
                    return 0;
                }
            }
        }

        return result;
    }
}
