/*
 * Receives the outcome of an enqueued Call, either a result or a failure.
 */
package lite.api;

public interface Callback<T> {
	void onResponse(T response);

	void onFailure(Throwable throwable);
}
