package app.ads2;

import sun.misc.Unsafe;

/** 抽象的Unsafe类 */
abstract class UnsafeMemoryAccessor {

    /**
     * Accessors take raw addresses or object offsets. This class adds no bounds or type checks.
     */
    final Unsafe unsafe;

    UnsafeMemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /** 获取一个字节数据 */
    public abstract byte getByteAddress(long position);

    /**
     * 得到一个指定对象中，某偏移处的元素值
     * @param target 对象实例
     * @param offset 偏移量
     */
    public abstract double getDouble(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract boolean getBoolean(Object target, long offset);

    /** 直接在原地址上赋值 */
    public abstract void putBoolean(Object target, long offset, boolean value);

    /**
     * addressOffset is an offset within target, like offset in the other put methods.
     */
    public abstract void putByte(Object target, long addressOffset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    /** 将一段内存数据复制到目标中 */
    public abstract void copyMemory(long srcAddressOffset, byte[] target, long targetOffset, long length);
}
