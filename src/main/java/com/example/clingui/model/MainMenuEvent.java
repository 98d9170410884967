package com.example.clingui.model;

/**
 * Asks AllFragment to add a page to the home list (type 0, the one-argument form) or to remove it
 * (type -1).
 */
public class MainMenuEvent {
    private final int type;
    private final MainMenuBean mainMenuBean;

    public MainMenuEvent(MainMenuBean mainMenuBean) {
        this(0, mainMenuBean);
    }

    public MainMenuEvent(int type, MainMenuBean mainMenuBean) {
        this.type = type;
        this.mainMenuBean = mainMenuBean;
    }

    public int getType() {
        return type;
    }

    public MainMenuBean getMainMenuBean() {
        return mainMenuBean;
    }
}
