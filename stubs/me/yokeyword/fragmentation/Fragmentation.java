// Stand-in for the Fragmentation library's set-up (the library is not served here): install()
// keeps the settings, and SupportFragment hands transaction failures to the exception handler.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static final int BUBBLE = 2;
    static Fragmentation instance;
    int stackViewMode;
    boolean debug;
    ExceptionHandler handler;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private final Fragmentation settings = new Fragmentation();

        public FragmentationBuilder stackViewMode(int mode) {
            settings.stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            settings.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            settings.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = settings;
            return settings;
        }
    }
}
