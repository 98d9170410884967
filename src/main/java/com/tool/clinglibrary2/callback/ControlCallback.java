package com.tool.clinglibrary2.callback;

/**
 * 控制命令回调
 */
public interface ControlCallback {

    /**
     * 控制命令执行成功回调
     */
    void onSuccess();

    /**
     * 控制命令执行失败回调
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    void onError(int code, String msg);
}
