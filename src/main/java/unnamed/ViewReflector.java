/*
 * Reaches View internals by reflection: the declared field mViewFlags and the declared method
 * setFrame. Each is looked up on first use and cached in static fields shared by all instances; a
 * failed lookup leaves it null, so later calls silently do nothing.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewReflector {

   public void setTransitionAlpha(View view, float alpha) {
      throw null;
   }

   public float getTransitionAlpha(View view) {
      throw null;
   }

   public void clearNonTransitionAlpha(View view) {
      throw null;
   }

   public void saveNonTransitionAlpha(View view) {
      throw null;
   }


   public void transformMatrixToLocal(View view, Matrix matrix) {
      throw null;
   }

   public void transformMatrixToGlobal(View view, Matrix matrix) {
      throw null;
   }

   public static boolean viewFlagsChecked;
   public static Field viewFlagsField;

   public void setVisibilityFlags(View view, int flags) {
      if (!viewFlagsChecked) {
         try {
            viewFlagsField = View.class.getDeclaredField("mViewFlags");
            viewFlagsField.setAccessible(true);
         } catch (NoSuchFieldException e) {
            // pass
         }
         // The checked flag is set even when the lookup fails, so a missing field is never looked
         // up again.
         viewFlagsChecked = true;
      }

      if (viewFlagsField != null) {
         try {
            // Worked example: stored 0x4008 with flags 0x04 gives (0x4008 & ~0x0C) | 0x04 =
            // 0x4004; bits of flags outside 0x0C are ORed in unmasked too.
            int viewFlags = viewFlagsField.getInt(view);
            // clear the visibility bits (0x0C) before merging in the new flags
            viewFlags = flags | (viewFlags & ~0x0C);
            viewFlagsField.setInt(view, viewFlags);
         } catch (IllegalAccessException e) {
            // pass
         }
      }
   }

   public static boolean setFrameChecked;
   public static Method setFrameMethod;

   public void invokeSetFrame(View view, int left, int top, int right, int bottom) {
      if (!setFrameChecked) {
         try {
            setFrameMethod = View.class.getDeclaredMethod("setFrame", int.class, int.class, int.class, int.class);
            setFrameMethod.setAccessible(true);
         } catch (NoSuchMethodException e) {
            // pass
         }
         setFrameChecked = true;
      }

      if (setFrameMethod != null) {
         try {
            setFrameMethod.invoke(view, left, top, right, bottom);
         } catch (IllegalAccessException e) {
            // pass
         } catch (InvocationTargetException e) {
            // An exception thrown by setFrame itself is rethrown unchecked with its original
            // cause, while access failures are ignored.
            throw new RuntimeException(e.getCause());
         }
      }
   }

}
