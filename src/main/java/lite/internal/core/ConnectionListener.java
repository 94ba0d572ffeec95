package lite.internal.core;

/**
 * 连接监听器接口
 */
public interface ConnectionListener {

	/**
	 * 连接成功
	 */
	void connected(Connection connection);

	/**
	 * 认证成功
	 */
	void authenticated(Connection connection);

	/**
	 * 连接正常关闭
	 */
	void connectionClosed();

	/**
	 * 连接异常关闭
	 */
	void connectionClosedOnError(Exception e);

	/**
	 * 连接在指定几秒后将重新连接
	 */
	void reconnectingIn(int seconds);

	/**
	 * 重连成功
	 */
	void reconnectionSuccessful();

	/**
	 * 重连失败
	 */
	void reconnectionFailed(Exception e);
}
