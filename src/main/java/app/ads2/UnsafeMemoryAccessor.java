package app.ads2;

import sun.misc.Unsafe;

/** Memory access through Unsafe. */
abstract class UnsafeMemoryAccessor {

    /**
     * Accessors take raw addresses or object offsets. This class adds no bounds or type checks.
     */
    final Unsafe unsafe;

    UnsafeMemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /** Reads one byte. */
    public abstract byte getByte(long address);

    /**
     * Reads the value at an offset within the given object.
     * @param target the object
     * @param offset the offset
     */
    public abstract double getDouble(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract boolean getBoolean(Object target, long offset);

    /** Writes the value in place. */
    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    /** Copies a block of memory into the target array. */
    public abstract void copyMemory(long srcAddress, byte[] target, long targetIndex, long length);
}
