/*
 * Writes a JSON member named params, holding an optional error description, into a JsonWriter that
 * the caller supplies.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public final class ErrorParamsWriter implements JsonWritable {

    public final String errorDescription;

    public ErrorParamsWriter(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public final void writeTo(JsonWriter writer) throws IOException {

        writer.name("params").beginObject();

        // A null description produces an empty params object instead of a null value.
        if (errorDescription != null) {
            writer.name("error_description").value(errorDescription);
        }

        writer.endObject();

    }

}
