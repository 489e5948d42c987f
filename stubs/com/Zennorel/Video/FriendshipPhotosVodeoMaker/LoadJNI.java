package com.Zennorel.Video.FriendshipPhotosVodeoMaker;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import unnamed.CommandException;

/**
 * Stand-in for the native ffmpeg binding: hands the arguments on to the ffmpeg program of the
 * machine (Debian's package), run in workFolder with its output kept in vk.log there.
 */
public class LoadJNI {

	public void run(String[] args, String workFolder, Context context) throws CommandException {
		File log = new File(workFolder, "vk.log");
		ProcessBuilder builder = new ProcessBuilder(args).directory(new File(workFolder))
				.redirectInput(new File("/dev/null")).redirectErrorStream(true).redirectOutput(log);
		int status;
		try {
			status = builder.start().waitFor();
		} catch (IOException | InterruptedException e) {
			throw new CommandException("ffmpeg could not run: " + e);
		}
		if (status != 0) {
			throw new CommandException("ffmpeg ended with status " + status + ", see " + log);
		}
	}
}
