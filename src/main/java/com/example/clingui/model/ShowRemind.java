package com.example.clingui.model;

/**
 * Posted when the page being browsed has a link that can be cast.
 */
public class ShowRemind {
}
