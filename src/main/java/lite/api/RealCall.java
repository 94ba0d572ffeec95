package lite.api;

/**
 * Base of the calls returned by LocalApiServiceImpl. executed is set by execute and, through the
 * service proxy, by ServiceInvocationHandler before it runs (and retries) the call.
 */
public abstract class RealCall<T> implements Call<T> {

	volatile boolean executed;
	private volatile boolean canceled;

	@Override
	public void cancel() {
		canceled = true;
	}

	@Override
	public boolean isExecuted() {
		return executed;
	}

	@Override
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Runs execute on a new daemon thread and reports to the callback on that thread. (Calls made
	 * through the service proxy report on the main looper instead.)
	 */
	@Override
	public void enqueue(final Callback<T> callback) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				T result;
				try {
					result = execute();
				} catch (Exception e) {
					callback.onFailure(e);
					return;
				}
				callback.onResponse(result);
			}
		}, "RealCall-enqueue");
		thread.setDaemon(true);
		thread.start();
	}
}
