package unnamed;

import android.util.Log;

/**
 * Stand-in for the ffmpeg binding's logger: writes a caught exception to the Android log.
 */
public class ExceptionLogger {

	public static void log(Throwable e) {
		Log.e("ExceptionLogger", String.valueOf(e.getMessage()), e);
	}
}
