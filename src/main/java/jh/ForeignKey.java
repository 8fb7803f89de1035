package jh;

import java.util.ArrayList;

/**
 * One foreign key of a table: its constraint name (may be null), the referenced table, the table
 * holding the key, the ON UPDATE and ON DELETE actions, and the key columns index-aligned with the
 * referenced columns.
 */
public final class ForeignKey {
    public final String name;
    public final String referencedTable;
    public final String table;
    public final String onUpdate;
    public final String onDelete;
    /**
     * Entry i of columns pairs with entry i of referencedColumns, so both lists must be filled in
     * the same order and to the same length.
     */
    public final ArrayList<String> columns = new ArrayList<>();
    public final ArrayList<String> referencedColumns = new ArrayList<>();

    public ForeignKey(String name, String referencedTable, String table, String onUpdate, String onDelete) {
        this.name = name;
        this.referencedTable = referencedTable;
        this.table = table;
        this.onUpdate = onUpdate;
        this.onDelete = onDelete;
    }
}
