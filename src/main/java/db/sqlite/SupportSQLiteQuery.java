/*
 * Pairs an SQL string with a way to bind its arguments to a program.
 */
package db.sqlite;

public interface SupportSQLiteQuery {
    void bindTo(SupportSQLiteProgram program);

    String getSql();
}
