package db.sqlite;

/**
 * Pairs query text with the arguments it binds into a program.
 */
public interface SqlStatement {
    void bindTo(SupportSQLiteProgram program);

    String getSql();
}
