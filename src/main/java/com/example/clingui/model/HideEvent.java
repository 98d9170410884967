package com.example.clingui.model;

/**
 * Posted when a picture opens in the casting screen.
 */
public class HideEvent {
}
