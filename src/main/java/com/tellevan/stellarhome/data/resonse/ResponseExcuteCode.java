/*
 * Constant result codes for execution responses, shared as interface fields.
 */
package com.tellevan.stellarhome.data.resonse;

public interface ResponseExcuteCode {
    //00:执行成功
    int Success = 0;
}
