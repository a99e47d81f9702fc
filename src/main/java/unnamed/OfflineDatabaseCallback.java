/*
 * Adapts a DatabaseAction to a DatabaseCallback: once the database arrives the action runs on it,
 * and exceptions from the action, like failures to obtain the database, end here without being
 * rethrown.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class OfflineDatabaseCallback implements DatabaseCallback {
	public final DatabaseAction function;

	public OfflineDatabaseCallback(DatabaseAction action) {
		this.function = action;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The cast sits outside the try, so an object that is not an SQLiteDatabase throws
		// ClassCastException to the caller.
		SQLiteDatabase database = (SQLiteDatabase) obj;

		try {
			this.function.execute(database);
		} catch (Exception e) {
			String message = String.valueOf(e.getMessage());
			if (message.length() != 0) {
				"Error executing function on offline buffered ping database: ".concat(message);
			} else {
				new String("Error executing function on offline buffered ping database: ");
			}
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		String message = String.valueOf(error.getMessage());
		if (message.length() != 0) {
			"Failed to get offline buffered ping database: ".concat(message);
		} else {
			new String("Failed to get offline buffered ping database: ");
		}
	}

}
