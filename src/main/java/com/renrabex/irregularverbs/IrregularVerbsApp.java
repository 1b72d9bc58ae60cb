/*
 * Starts ACRA crash reporting when the application is created and keeps the application in a
 * static field, which getContext returns to code with no context of its own.
 */
package com.renrabex.irregularverbs;

import android.app.Application;
import android.content.Context;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "http://crashreports.example/crashreportsviewer/acra-report/submit.php",
    mode = ReportingInteractionMode.TOAST,
    resToastText = R.string.crash_toast_text)
public class IrregularVerbsApp extends Application {

  /**
   * Set only in onCreate, so it stays null until the application has been created.
   */
  static private Context mContext;

  public void onCreate() {
    super.onCreate();

    // The following line triggers the initialization of ACRA
    mContext = this;
    ACRA.init(this);
    // Runs after init, which it needs, to handle crash reports left from earlier runs.
    ACRA.getErrorReporter().checkReportsOnApplicationStart();
  }

  public static Context getContext() {
    return mContext;
  }

}
