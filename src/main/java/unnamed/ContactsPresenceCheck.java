/*
 * Queries the phone-number data table for the id and number columns and hands the cursor to
 * CursorChecker; a null cursor makes test return false.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactsPresenceCheck implements PermissionTest {
    public ContentResolver mContentResolver;

    public ContactsPresenceCheck(Context context) {
        this.mContentResolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        Cursor query = this.mContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"_id", "data1"}, null, null, null);
        if (query == null) {
            return false;
        }
        // The cursor is closed even when the check throws, and that exception then propagates out
        // of test.
        try {
            PermissionTest.CursorChecker.check(query);
        } finally {
            query.close();
        }
        return true;
    }
}
