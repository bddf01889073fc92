package unnamed;

import com.fennovo.FennovoApplication;

/**
 * Records the memory in use before handing an uncaught exception on to the
 * previous handler.
 */
public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {

    final FennovoApplication application;
    final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportingHandler(FennovoApplication application,
            Thread.UncaughtExceptionHandler defaultHandler){
        this.application = application;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread,
            Throwable ex) {

        // Recorded before delegating, so the value is in place when the previous handler runs.
        // The reserved heap less its free part.
        ErrorReporter.setCustomKey("usedMemory",
                Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        // Always passes the exception on. defaultHandler must not be null.
        defaultHandler.uncaughtException(thread, ex);
    }
}
