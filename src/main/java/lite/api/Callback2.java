/*
 * Callback whose methods also receive the Call that produced the outcome.
 */
package lite.api;

public interface Callback2<T> extends Callback<T> {
	void onResponse(Call<T>call, T response);

	void onFailure(Call<T>call, Throwable throwable);
}
