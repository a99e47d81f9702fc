/*
 * Registry of converter entries grouped into named buckets, with buckets kept in
 * first-registration order. getOrAddEntries registers a bucket on first use and returns its entry
 * list for callers to fill. findConvertibleTypes walks the buckets in that order and collects the
 * distinct target types of entries that match a source/target pair. Both methods synchronize on
 * the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeConverterRegistry {
    public final List<String> buckets = new ArrayList<>();
    public final Map<String, List<ConverterEntry<?, ?>>> entriesByBucket = new HashMap<>();

    /**
     * The returned list is the one stored in the map, so entries the caller adds to it show up in
     * later lookups.
     */
    public final synchronized List<ConverterEntry<?, ?>> getOrAddEntries(String bucket) {
        if (!buckets.contains(bucket)) {
            buckets.add(bucket);
        }
        List<ConverterEntry<?, ?>> entries = entriesByBucket.get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByBucket.put(bucket, entries);
        }
        return entries;
    }

    public synchronized <T, R> List<Class<R>> findConvertibleTypes(Class<T> sourceType, Class<R> targetType) {
        List<Class<R>> result = new ArrayList<>();
        for (String bucket : buckets) {
            List<ConverterEntry<?, ?>> entries = entriesByBucket.get(bucket);
            if (entries != null) {
                for (ConverterEntry<?, ?> ce : entries) {
                    // Duplicates are removed with List.contains, so a type matched by several
                    // entries appears once, at the position of its first match.
                    if (ce.matches(sourceType, targetType) && !result.contains(ce.targetType)) {
                        result.add((Class<R>) ce.targetType);
                    }
                }
            }
        }
        return result;
    }

    public static class ConverterEntry<T, R> {
        public final Class<R> targetType;
        public final Converter<T, R> converter;
        public final Class<T> sourceType;

        public ConverterEntry(Class<T> sourceType, Class<R> targetType, Converter<T, R> converter) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.converter = converter;
        }

        /**
         * Matches when the queried source is a subtype of this entry's source and this entry's
         * target is a subtype of the queried target; for example, an Object→Integer entry matches
         * a String→Number query.
         */
        public boolean matches(Class<?> sourceType, Class<?> targetType) {
            return this.sourceType.isAssignableFrom(sourceType) && targetType.isAssignableFrom(this.targetType);
        }
    }
}
