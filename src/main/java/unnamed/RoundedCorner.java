/*
 * Corner treatment that draws a circular arc whose radius is scaled by the interpolation factor.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class RoundedCorner extends CornerTreatment {
    @Override
    public void getCornerPath(ShapePath outlinePath, float angle, float interpolation, float radius) {
        outlinePath.reset(0.0f, radius * interpolation, 180.0f, 180.0f - angle);
        // For radius 8 and interpolation 0.5, the diameter is 8, so the arc's bounding box is 8 by
        // 8 at the origin, sweeping angle degrees from 180.
        float diameter = radius * 2.0f * interpolation;
        outlinePath.addArc(0.0f, 0.0f, diameter, diameter, 180.0f, angle);
    }
}
