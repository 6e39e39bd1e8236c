// Stand-in for the YY view SDK's BackgroundExecutor: runs the task on a new thread.
package com.youyi.yyviewsdklibrary.Dialog.util;

public class BackgroundExecutor {
    public static void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
