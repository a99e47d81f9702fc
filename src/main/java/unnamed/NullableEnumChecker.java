/*
 * Accepts an int exactly when EnumLookup.fromValue returns non-null for it; INSTANCE is the shared
 * validator.
 */
package unnamed;

public final class NullableEnumChecker implements EnumValidator {
   public static final EnumValidator INSTANCE = new NullableEnumChecker();

   @Override
   public final boolean isValid(int value) {
      return EnumLookup.fromValue(value) != null;
   }
}
