/*
 * Shared constants for the root content object ID and the Jetty server port.
 */
package com.tool.clinglibrary2;

public class VConstants {
    public static final String ROOT_OBJECT_ID = "0";
    public static final int JETTY_SERVER_PORT = 55679;//jetty设置服务端口
}
