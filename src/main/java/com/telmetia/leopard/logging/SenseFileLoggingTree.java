/*
 * Wraps the library's file logging tree so that a failure inside a logging call does not escape to
 * the code that logged. Every override (d, e, i, v, w, wtf and log, with or without a Throwable)
 * forwards its arguments unchanged to the same FileLoggingTree method inside a try block. A caught
 * Exception is dropped, so the call returns normally and that entry may be lost. Only Exception is
 * caught, so an Error from the parent still propagates.
 */
package com.telmetia.leopard.logging;

import com.michaelflisar.lumberjack.FileLoggingSetup;
import com.michaelflisar.lumberjack.FileLoggingTree;
import com.michaelflisar.lumberjack.filter.ILogFilter;

public class SenseFileLoggingTree extends FileLoggingTree {

    /**
     * All three arguments go straight to FileLoggingTree; this class keeps no state, so file setup
     * and filtering come only from them.
     */
    public SenseFileLoggingTree(boolean DEBUG_MODE, FileLoggingSetup setup,
                                ILogFilter logFilter) {
        super(DEBUG_MODE, setup, logFilter);
    }

    @Override
    public void d(String s, Object... objects) {
        try {
            super.d(s, objects);
        } catch (Exception e) {
            // The catch ends here without rethrowing, so the caller cannot tell whether the entry
            // was written.
            e.getMessage();
        }
    }

    @Override
    public void e(String s, Object... objects) {
        try {
            super.e(s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void i(String s, Object... objects) {
        try {
            super.i(s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The int argument is passed through unchecked; if the parent throws an Exception over it,
     * that failure is swallowed like any other.
     */
    @Override
    public void log(int i, Throwable throwable) {
        try {
            super.log(i, throwable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void v(String s, Object... objects) {
        try {
            super.v(s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void w(String s, Object... objects) {
        try {
            super.w(s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The throwable here is data to log, not something thrown, so it never reaches the catch; only
     * failures raised while the parent writes it do.
     */
    @Override
    public void wtf(Throwable throwable) {
        try {
            super.wtf(throwable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void d(Throwable throwable, String s, Object... objects) {
        try {
            super.d(throwable, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void e(Throwable throwable, String s, Object... objects) {
        try {
            super.e(throwable, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void i(Throwable throwable, String s, Object... objects) {
        try {
            super.i(throwable, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Format arguments reach the parent untouched, so if a mismatched format makes the parent
     * throw an Exception, the entry is dropped silently instead of crashing.
     */
    @Override
    public void log(int i, String s, Object... objects) {
        try {
            super.log(i, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void v(Throwable throwable, String s, Object... objects) {
        try {
            super.v(throwable, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void w(Throwable throwable, String s, Object... objects) {
        try {
            super.w(throwable, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void wtf(String s, Object... objects) {
        try {
            super.wtf(s, objects);
        } catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public void d(Throwable throwable) {
        try {
            super.d(throwable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void e(Throwable throwable) {
        try {
            super.e(throwable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void i(Throwable throwable) {
        try {
            super.i(throwable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * No level check or filtering happens in this class; all of it is left to FileLoggingTree and
     * the ILogFilter given at construction.
     */
    @Override
    public void log(int i, Throwable throwable, String s, Object... objects) {
        try {
            super.log(i, throwable, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void v(Throwable throwable) {
        try {
            super.v(throwable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void w(Throwable throwable) {
        try {
            super.w(throwable);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Any parent method not overridden here is not wrapped and can still throw to the caller.
     */
    @Override
    public void wtf(Throwable throwable, String s, Object... objects) {
        try {
            super.wtf(throwable, s, objects);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
