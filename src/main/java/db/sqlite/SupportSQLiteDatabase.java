/*
 * Declares the database operations the app calls: transactions, statement execution with or
 * without bound arguments, queries by raw SQL or by SupportSQLiteQuery (optionally cancellable),
 * and compiled statements. Extending Closeable lets a handle be closed in try-with-resources.
 */
package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * Database handle. Queries take a SupportSQLiteQuery so that each statement binds its own
 * arguments.
 */
public interface SupportSQLiteDatabase extends Closeable {
    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    void beginTransaction();

    void execSQL(String sql, Object[] bindArgs);

    Cursor query(String query);

    void setTransactionSuccessful();

    Cursor query(SupportSQLiteQuery query);

    String getPath();

    boolean inTransaction();

    void endTransaction();

    boolean isOpen();

    List getAttachedDbs();

    void execSQL(String sql);

    SupportSQLiteStatement compileStatement(String sql);
}
