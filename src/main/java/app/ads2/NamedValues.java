package app.ads2;

public final class NamedValues {
    /**
     * 命名值的名
     */
    public final String name;

    /**
     * 命名值的字符串数组值
     */
    public final String[] values;

    /**
     * 初始化命名值，flags 不被保存
     */
    public NamedValues(String name, String[] values, int flags) {
        this.name = name;
        // The array is kept by reference, so later changes by the caller show here.
        this.values = values;
    }
}
