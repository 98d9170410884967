/*
 * Holds one Builder for the whole process that stores how loading layouts look and behave. Each
 * setter stores its value and returns the same Builder, so calls can be chained.
 */
package com.dalsatra.common.view;

/**
 * The shared defaults of the loading layouts (no-network, error and empty states, the reload
 * button, the loading view), set once by BaseApplication through getBuilder().
 */
public class LoadDataLayout {

    /**
     * Created once with the class and never replaced, so every getBuilder call returns the same
     * object and a later setter overwrites an earlier one.
     */
    private static final Builder BUILDER = new Builder();

    public static Builder getBuilder() {
        return BUILDER;
    }

    public static class Builder {
        /**
         * Package-private, so classes in this package read the settings directly; booleans start
         * false, ints 0 and strings null until set.
         */
        boolean noNetworkEnabled;
        String noNetworkText;
        /**
         * The int fields hold Android resource ids (drawable, color or layout) and stay 0 until
         * one is set.
         */
        int noNetworkImage;
        boolean errorEnabled;
        int errorImage;
        String errorText;
        boolean emptyEnabled;
        String reloadButtonText;
        boolean reloadButtonEnabled;
        int reloadButtonTextColor;
        int loadingLayout;

        public Builder setNoNetworkEnabled(boolean enabled) {
            noNetworkEnabled = enabled;
            return this;
        }

        public Builder setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Builder setNoNetworkImage(int drawableRes) {
            noNetworkImage = drawableRes;
            return this;
        }

        public Builder setErrorEnabled(boolean enabled) {
            errorEnabled = enabled;
            return this;
        }

        public Builder setErrorImage(int drawableRes) {
            errorImage = drawableRes;
            return this;
        }

        public Builder setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Builder setEmptyEnabled(boolean enabled) {
            emptyEnabled = enabled;
            return this;
        }

        public Builder setReloadButtonText(String text) {
            reloadButtonText = text;
            return this;
        }

        public Builder setReloadButtonEnabled(boolean enabled) {
            reloadButtonEnabled = enabled;
            return this;
        }

        public Builder setReloadButtonTextColor(int colorRes) {
            reloadButtonTextColor = colorRes;
            return this;
        }

        public Builder setLoadingLayout(int layoutRes) {
            loadingLayout = layoutRes;
            return this;
        }
    }
}
