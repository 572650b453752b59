package app.ads2;

/** 结果回调函数 */
public interface ResultCallback {

    /** 接收结果 */
    void onResult(Object result);
}
