package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * Database handle. Queries take a SqlStatement so that each statement binds its own arguments.
 */
public interface EditTarget extends Closeable {
    Cursor queryCancellable(SqlStatement sqlStatement, CancellationSignal cancellationSignal);

    void beginTransaction();

    void execSqlWithArgs(String sql, Object[] bindArgs);

    Cursor rawQuery(String sql);

    void setTransactionSuccessful();

    Cursor query(SqlStatement sqlStatement);

    String getPath();

    boolean inTransaction();

    void endTransaction();

    boolean isOpen();

    List getAttachedDatabases();

    void execSql(String sql);

    SupportSQLiteStatement compileStatement(String sql);
}
