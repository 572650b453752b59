/*
 * Checks how SimpleSQLiteQuery binds its arguments, through a stub program that records each bind.
 */
package db.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SimpleSQLiteQueryTest {
    /** Records each bind as "index:kind=value". */
    private static class RecordingProgram implements SupportSQLiteProgram {
        /**
         * Records each bind in call order, so the assertion also checks the 1-based positions.
         */
        final List<String> binds = new ArrayList<>();

        public void bindBlob(int index, byte[] value) { binds.add(index + ":blob=" + value.length); }
        public void bindDouble(int index, double value) { binds.add(index + ":double=" + value); }
        public void bindLong(int index, long value) { binds.add(index + ":long=" + value); }
        public void bindNull(int index) { binds.add(index + ":null"); }
        public void bindString(int index, String value) { binds.add(index + ":string=" + value); }
        public void close() { }
    }

    @Test
    public void bindsEachArgumentByItsType() {
        // Holds one argument of each kind. A float and a double bind as doubles, and a long, int,
        // short and byte as longs. A null binds as null, a byte array as a blob, and true and
        // false as the longs 1 and 0.
        Object[] args = {null, new byte[3], 1.5f, 2.5d, 3L, 4, (short) 5, (byte) 6, "x", true, false};
        RecordingProgram program = new RecordingProgram();
        new SimpleSQLiteQuery("SELECT ?", args).bindTo(program);
        assertEquals(Arrays.asList("1:null", "2:blob=3", "3:double=1.5", "4:double=2.5", "5:long=3", "6:long=4",
                "7:long=5", "8:long=6", "9:string=x", "10:long=1", "11:long=0"), program.binds);

        // A query without arguments binds nothing, so the count stays at 11.
        new SimpleSQLiteQuery("SELECT 1").bindTo(program);
        assertEquals(11, program.binds.size());
        // A Character is none of the handled types, so bindTo throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new SimpleSQLiteQuery("SELECT ?", new Object[]{'c'}).bindTo(program));
    }
}
