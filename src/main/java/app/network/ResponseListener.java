package app.network;

/**
 * Receives the outcome of an ApiRequest on the main thread.
 */
public interface ResponseListener {
    void onSuccess(String result);

    void onFailure(int errorCode, String errorMessage);
}
