package app.ads2;

/** A callback that receives a result. */
public interface ResultCallback {

    /** Receives the result. */
    void onResult(Object result);
}
