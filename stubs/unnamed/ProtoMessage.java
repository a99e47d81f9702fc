// Stand-in for protobuf-lite generated messages (GeneratedMessageLite as the copies use it): fields by number, copy-on-write builders, and wire-format bytes.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class ProtoMessage {
    /** The message's method kinds (MethodToInvoke), whose ordinals the copies' switch maps use. */
    public enum Kind {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    public final Map<Integer, Object> fields = new TreeMap<>();

    public static ProtoMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Object get(int number) {
        return fields.get(number);
    }

    public void set(int number, Object value) {
        if (value == null) {
            throw new NullPointerException("field " + number);
        }
        fields.put(number, value);
    }

    /** A new empty message of the same class. */
    public ProtoMessage newMutableInstance() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public ProtoMessage copy() {
        ProtoMessage copy = newMutableInstance();
        copy.fields.putAll(fields);
        return copy;
    }

    /** Protobuf wire format: numbers as varints, strings, bytes and messages length-delimited. */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, Object> field : fields.entrySet()) {
            int number = field.getKey();
            Object value = field.getValue();
            // Every Number is written as a varint of its longValue, so float and double fields
            // lose their fraction, unlike protobuf, which writes them as fixed 32- or 64-bit
            // values; a List falls to the else branch as one string, not one entry per element.
            if (value instanceof Number || value instanceof Boolean) {
                writeVarint(out, (long) number << 3);
                writeVarint(out, value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue());
            } else {
                byte[] bytes = value instanceof byte[] ? (byte[]) value
                        : value instanceof ProtoMessage ? ((ProtoMessage) value).toByteArray()
                        : value.toString().getBytes(StandardCharsets.UTF_8);
                writeVarint(out, ((long) number << 3) | 2);
                writeVarint(out, bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** Builds one message; after build() the next write copies the instance first. */
    public static class Builder<M extends ProtoMessage, B extends Builder<M, B>> {
        public M instance;
        public boolean isBuilt;

        @SuppressWarnings("unchecked")
        public Builder(M defaultInstance) {
            this.instance = (M) defaultInstance.newMutableInstance();
        }

        @SuppressWarnings("unchecked")
        public void copyOnWrite() {
            instance = (M) instance.copy();
        }

        public M build() {
            isBuilt = true;
            return instance;
        }
    }
}
