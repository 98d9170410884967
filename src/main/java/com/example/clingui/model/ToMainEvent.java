package com.example.clingui.model;

/**
 * Asks the main screen to bring its home tab back.
 */
public class ToMainEvent {
}
