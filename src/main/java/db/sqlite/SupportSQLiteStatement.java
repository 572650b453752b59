/*
 * Adds running the bound statement as an insert or as an update or delete.
 */
package db.sqlite;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
