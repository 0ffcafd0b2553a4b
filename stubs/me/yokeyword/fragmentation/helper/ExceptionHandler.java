// Stand-in for the Fragmentation library's exception handler (the library is not served here).
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
