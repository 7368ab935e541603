/*
 * Stores the application context and the instance in static fields during onCreate, then
 * initializes image loading and shared preferences. Activities add and remove themselves from a
 * static list. exitApp finishes each listed activity that is not already finishing, clears the
 * list, runs the onExit hook, and then kills the process.
 */
package net.elvinia.app.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;

import net.elvinia.app.library.util.ImageLoaderInit;
import net.elvinia.app.library.util.SpUtil;

public class BaseApplication extends Application {
    /**
     * The list holds strong references until removeActivity is called, and ArrayList accepts the
     * same activity more than once.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    private static Context appContext;
    private static BaseApplication instance;

    public static Context getAppContext() {
        return appContext;
    }

    public static void exitApp() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        if (instance != null) {
            instance.onExit();
        }
        // 杀死改application所运行的进程
        Process.killProcess(Process.myPid());
        // 此方法结束该应用程序的JVM
        System.exit(0);
    }

    protected void onExit() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // initModules runs after appContext is set because both initializers are given that
        // context.
        initModules();
    }

    protected void initModules() {

        ImageLoaderInit.init(appContext);
        SpUtil.init(appContext);
    }
}
