/*
 * Three gender values; UNKNOWN comes first, so its ordinal is 0.
 */
package unnamed;

public enum Gender {
        UNKNOWN,
        MALE,
        FEMALE
}
