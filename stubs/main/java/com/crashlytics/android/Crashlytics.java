// Stand-in for the Crashlytics kit, which no registry serves: crash reporting does nothing here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
