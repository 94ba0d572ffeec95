/*
 * A request that runs synchronously with execute or asynchronously with enqueue.
 */
package lite.api;

public interface Call<T> {
	T execute() throws Exception;

	void cancel();

	boolean isExecuted();

	boolean isCanceled();

	void enqueue(Callback<T> callback);


}
