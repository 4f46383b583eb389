/*
 * Installs itself as the process-wide handler for uncaught exceptions, passes each crash to the
 * configured reporter and then to the handler that was installed before it.
 */
package com.ralvibex.analytics;

import android.content.Context;

import com.ralvibex.common.Log;

/*
	捕获未捕获的异常
 
*/


public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    private CrashReporter reporter;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {

    }

    public void register(Context context) {

    	// Registering again while already installed does nothing, so the saved previous handler is
    	// not replaced by this object itself.
    	if ( Thread.getDefaultUncaughtExceptionHandler() != this ) {

    		this.context = context.getApplicationContext();

    		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    		Thread.setDefaultUncaughtExceptionHandler(this);
    	}
    }

    //设置处理崩溃报告的对象
    public void setReporter(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

    	handleException(ex);

    	if ( defaultHandler != null ) {
    		defaultHandler.uncaughtException(thread, ex);
    	}


    }

    // 处理异常信息
    private void handleException(Throwable ex) {
        if (ex == null) {
            Log.e("eguzkn", "Exception is null in handleException");
        } else {
       		// setReporter must have been called before a crash arrives here, since the reporter is
       		// used directly.
       		this.reporter.reportCrash(this.context, ex);
        }
    }
    
   
    
    
}
