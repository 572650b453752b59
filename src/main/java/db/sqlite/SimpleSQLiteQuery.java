/*
 * Holds an SQL string with an optional array of arguments and binds them in order to any
 * SupportSQLiteProgram, choosing the bind method from each argument's runtime type.
 */
package db.sqlite;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    /**
     * Stored as given, not copied, so changes to the array after construction show up in the next
     * bindTo.
     */
    private final Object[] args;
    private final String sql;

    public SimpleSQLiteQuery(String query, Object[] bindArgs) {
        this.sql = query;
        this.args = bindArgs;
    }

    /**
     * Float is widened to double, Integer, Short and Byte to long, Boolean to 1 or 0, and null
     * binds SQL NULL.
     */
    private static void bindArg(SupportSQLiteProgram program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
            return;
        }
        if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
            return;
        }
        if (arg instanceof Float) {
            program.bindDouble(index, ((Float) arg).floatValue());
            return;
        }
        if (arg instanceof Double) {
            program.bindDouble(index, ((Double) arg).doubleValue());
            return;
        }
        if (arg instanceof Long) {
            program.bindLong(index, ((Long) arg).longValue());
            return;
        }
        if (arg instanceof Integer) {
            program.bindLong(index, ((Integer) arg).intValue());
            return;
        }
        if (arg instanceof Short) {
            program.bindLong(index, ((Short) arg).shortValue());
            return;
        }
        if (arg instanceof Byte) {
            program.bindLong(index, ((Byte) arg).byteValue());
            return;
        }
        if (arg instanceof String) {
            program.bindString(index, (String) arg);
            return;
        }
        if (arg instanceof Boolean) {
            program.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
            return;
        }
        // Any other type, such as Character or BigDecimal, ends binding here with earlier indexes
        // already bound.
        throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
    }

    public static void bindArgs(SupportSQLiteProgram program, Object[] bindArgs) {
        // A null array, which the one-argument constructor stores, binds nothing.
        if (bindArgs == null) {
            return;
        }
        // Bind indexes start at 1
        int index = 0;
        // Example: {"a", 5, null} binds "a" at 1, 5 as a long at 2 and NULL at 3.
        for (Object obj : bindArgs) {
            index++;
            bindArg(program, index, obj);
        }
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        bindArgs(program, this.args);
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    public SimpleSQLiteQuery(String query) {
        this(query, null);
    }
}
