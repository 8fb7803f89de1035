package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Delete statement of a record DAO, chosen by kind: 0 deletes the WorkProgress row of one work
 * spec id (bound as parameter 1), 1 clears the WorkProgress table.
 */
public final class RecordDeleteStatement extends SharedSQLiteStatement {
    public final int kind;
    // the DAO the statement belongs to
    public final Object dao;

    public RecordDeleteStatement(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                // The statement is shared and reused, so the id must be bound as parameter 1
                // before each run.
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                // Every kind other than 0 clears the whole table, not just kind 1.
                return "DELETE FROM WorkProgress";
        }
    }
}
