package com.tool.clinglibrary2;

/**
 * 错误码类
 */
public class VError {
    /**
     * 0 to 2 cover general outcomes, and 100 and up mark a missing Device or Service.
     */
    public static int NO_ERROR = 0;//无错误码
    public static int UNKNOWN = 1;//未知原因
    public static int SYSTEM = 2;//系统异常
    public static int DEVICE_IS_NULL = 100;//Device异常
    public static int SERVICE_IS_NULL = 101;//Service异常
}
