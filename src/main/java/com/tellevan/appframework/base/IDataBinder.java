package com.tellevan.appframework.base;

/**
 * 视图数据绑定
 *
 * @param <T> 数据类型
 */
public interface IDataBinder<T> {

    /**
     * The adapter calls this on every bind with the item at that position.
     */
    void showData(T data);

}
