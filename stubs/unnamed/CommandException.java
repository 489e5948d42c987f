package unnamed;

/**
 * Stand-in for the ffmpeg binding's exception: LoadJNI.run throws it when a command fails.
 */
public class CommandException extends Exception {

	public CommandException(String message) {
		super(message);
	}
}
