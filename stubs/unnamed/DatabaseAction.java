// Stand-in for Google Mobile Ads internals: a step run on the offline ping database
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseAction {
    void execute(SQLiteDatabase database);
}
