package com.tellevan.appnetmodule;

/**
 * Callback pair: dataResponse on success, errorResponse on failure, each carrying a code tag.
 */
public interface INetResponse<T> {

    /**
     * 远程数据获取成功
     *
     * @param tag  远程服务器获取结果(或接口调用结果)
     * @param data 远程数据
     */
    void dataResponse(int tag, T data);

    /**
     * 远程数据获取失败
     *
     * @param tag      远程服务器获取结果(错误代码)
     * @param errorMsg 错误信息
     */
    void errorResponse(int tag, String errorMsg);

}
