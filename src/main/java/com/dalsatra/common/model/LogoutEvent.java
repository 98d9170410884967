/*
 * Marker event with no fields; only its class carries meaning.
 */
package com.dalsatra.common.model;

public class LogoutEvent {
}
