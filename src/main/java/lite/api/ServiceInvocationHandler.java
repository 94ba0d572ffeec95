/*
 * Dispatches calls on a LocalApiService proxy to a LocalApiServiceImpl. For plain methods it
 * checks the connection first, unless the method comes from Closeable or its Auth disables status
 * checks. Methods that return Call get a wrapper Call instead. The wrapper's execute checks the
 * connection and retries on NoResponseException. Its enqueue runs execute on the executor and
 * posts the result or error to the Android main thread.
 */
package lite.api;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lite.internal.core.NoResponseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceInvocationHandler implements InvocationHandler{


	public static final Logger logger = LoggerFactory.getLogger(ServiceInvocationHandler.class);

	private static final int DEFAULT_MAX_TRY_COUNT = 3;
	private ConnectCheckable service;
	ExecutorService executorService ;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int maxTryCount = DEFAULT_MAX_TRY_COUNT;
	/**
	 * Methods declared by these interfaces, for now Closeable, skip connectCheck, so close does
	 * not connect just to shut down.
	 */
	private final Set<Class> skipInterfaces = new HashSet<>();

	ServiceInvocationHandler(LocalApiServiceImpl service,ExecutorService executorService ) {
		// A null executor is replaced by a new cached thread pool.
		this.executorService = executorService==null ? Executors.newCachedThreadPool():executorService;
		this.service = service;
		skipInterfaces.add(Closeable.class);
	}

	/**
	 * This is read once at the start of each execute, so a change only affects executions that
	 * start afterwards.
	 */
	public void setMaxTryCount(int maxTryCount) {
		this.maxTryCount = maxTryCount;
	}

	public int getMaxTryCount() {
		return maxTryCount;
	}

	@Override
	public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
		Class<?> aClass = method.getDeclaringClass();

		// equals compares proxy identity, and other Object methods such as hashCode and toString
		// run on this handler, not on the service.
		if (aClass == Object.class) {
			if ("equals".equals(method.getName())) {
				return proxy == args[0];
			}
			return method.invoke(this, args);
		}

		final Auth auth = method.getAnnotation(Auth.class);



		if (method.getReturnType() == Call.class) {
			// wrap the returned call so it is retried on missing responses
			final Call retCall = (Call) method.invoke(service, args);
			return new RealCall() {

				@Override
				public Object execute() throws Exception {
					// Marks the inner call as executed under a lock, so a second execute on it
					// fails. Only a RealCall can be marked this way.
					synchronized (this) {
						if (retCall.isExecuted()) {
							throw new IllegalStateException("Already Executed");
						}
						if (retCall instanceof RealCall) {
							((RealCall) retCall).executed = true;
						}
					}

					if (auth == null || auth.isCheckStatus()) {
						service.connectCheck();
					}
					final int maxCount = maxTryCount;
					int tryCount = maxCount;
					// Each NoResponseException uses up one retry while tryCount is above 0. With
					// maxTryCount 3 this gives 1 attempt plus 3 retries, so 4 in all. Any other
					// exception, or a fourth NoResponseException, is thrown to the caller.
					while (true) {
						int retryCount = maxCount - tryCount;
						try {
							if (retryCount > 0) {
								logger.debug("第" + retryCount + "次重试");
							}
							return retCall.execute();

						} catch (Exception e) {
							if (e instanceof NoResponseException && tryCount > 0) {
								tryCount--;
							} else throw e;
						}
					}
				}

				@Override
				public void cancel() {
					retCall.cancel();
				}

				@Override
				public boolean isExecuted() {
					return retCall.isExecuted();
				}

				@Override
				public boolean isCanceled() {
					return retCall.isCanceled();
				}

				@Override
				public void enqueue(final Callback callback) {
					executorService.execute(new Runnable() {
						@Override
						public void run() {
							Object retVal = null;
							try {
								retVal = execute();
								final Object finalRetVal = retVal;
								// Callbacks run on the main looper. A Callback2 gets both the
								// one-argument and two-argument onResponse. Exceptions thrown by
								// the callback are printed, not passed on.
								handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											callback.onResponse(finalRetVal);
											if (callback instanceof Callback2)
												((Callback2) callback).onResponse(retCall, finalRetVal);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
								});
							} catch (final Exception e) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											callback.onFailure(e);
											if (callback instanceof Callback2)
												((Callback2) callback).onFailure(retCall, e);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
								});
							}

						}
					});
				}
			};
		} else {
			// Unlike Call-returning methods, this path also honours skipInterfaces.
			if (!skipInterfaces.contains(aClass) && (auth == null || auth.isCheckStatus())) {
				service.connectCheck();
			}
			Object returnValue;
			try {
				returnValue = method.invoke(service, args);
			} catch (InvocationTargetException e) {
				// Unwraps the reflection wrapper so callers see the exception the implementation
				// actually threw.
				throw e.getCause();
			}
			return returnValue;
		}
	}
}
