package com.obdavio.fwdhk.common.document.exception;

/**
 * This is a checked exception, so every method that lets it escape must declare it.
 */
public class MergePdfException extends Exception {

	/**
	 * Kept fixed so serialized instances stay readable; changing it makes older serialized forms
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public MergePdfException() {
        // Leaves both the message and the cause null.
        super();
    }

    /**
     * Constructs a {@code MergePdfException} with the specified detail
     * message and cause.
     *
     * @param message
     *            The detail message which is saved for later retrieval by the
     *            {@link #getMessage()} method.
     * @param cause
     *            The cause which is saved for later retrieval by the
     *            {@link #getCause()} method. (A <tt>null</tt> value is
     *            permitted, and indicates that the cause is nonexistent or
     *            unknown.)
     */
    public MergePdfException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a {@code MergePdfException} with the specified detail
     * message.
     *
     * @param message
     *            The detail message which is saved for later retrieval by the
     *            {@link #getMessage()} method.
     */
    public MergePdfException(String message) {
        super(message);
    }

    /**
     * Constructs a {@code MergePdfException} with the specified cause.
     *
     * @param cause
     *            The cause which is saved for later retrieval by the
     *            {@link #getCause()} method. (A <tt>null</tt> value is
     *            permitted, and indicates that the cause is nonexistent or
     *            unknown.)
     */

    public MergePdfException(Throwable cause) {
        // The message defaults to the cause's toString(), or stays null when the cause is null.
        super(cause);
    }

}
