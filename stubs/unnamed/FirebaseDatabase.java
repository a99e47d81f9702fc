// Small working replacement for the Firebase Realtime Database (not served here): the tree is read from
// a JSON file that the system property "firebase.database.file" names (default stubs/firebase/database.json),
// and single-value listeners are answered from it on the main thread, as the real client does.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public interface ValueEventListener {
        void onDataChange(DataSnapshot snapshot);

        void onCancelled(DatabaseError error);
    }

    public static final class DatabaseError {
        public final String message;

        DatabaseError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class DatabaseReference {
        private final String path;

        DatabaseReference(String path) {
            this.path = path;
        }

        public DatabaseReference child(String key) {
            return new DatabaseReference(path.isEmpty() ? key : path + "/" + key);
        }

        public void addListenerForSingleValueEvent(final ValueEventListener listener) {
            Object value;
            String error = null;
            try {
                String file = System.getProperty("firebase.database.file", "stubs/firebase/database.json");
                // Each call rereads and parses the whole file rather than asking a server, so a
                // missing or malformed file reaches the listener as onCancelled carrying the
                // exception message.
                value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
                for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
                    value = DataSnapshot.childOf(value, key);
                }
            } catch (Exception e) {
                value = null;
                error = String.valueOf(e.getMessage());
            }
            final Object result = value;
            final String failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) listener.onCancelled(new DatabaseError(failure));
                else listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), result));
            });
        }
    }

    public static final class DataSnapshot {
        private final String key;
        private final Object value;

        DataSnapshot(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        static Object childOf(Object node, String key) {
            if (node instanceof JSONObject) return ((JSONObject) node).opt(key);
            if (node instanceof JSONArray) {
                try {
                    return ((JSONArray) node).opt(Integer.parseInt(key));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }

        public String getKey() {
            return key;
        }

        public boolean exists() {
            return value != null && value != JSONObject.NULL;
        }

        public DataSnapshot child(String key) {
            return new DataSnapshot(key, childOf(value, key));
        }

        /** The value as the real client gives it: String, Boolean, Long or Double for leaves. */
        public Object getValue() {
            if (!exists()) return null;
            if (value instanceof Integer) return ((Integer) value).longValue();
            // Nested nodes come back as JSONObject or JSONArray, unlike the real client, which
            // gives Map and List.
            return value;
        }
    }
}
