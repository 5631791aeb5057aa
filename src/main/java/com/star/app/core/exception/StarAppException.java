/*
 * Unchecked base exception for the app, which can carry a numeric code as its message text.
 */
package com.star.app.core.exception;

/**
 * 异常基类
 */
public class StarAppException extends RuntimeException{

	private static final long serialVersionUID = 8167054722130379355L;

	public StarAppException(int code) {
		// The code becomes the message text, e.g. code 8 gives the message "8".
		super("" + code);
	}

	public StarAppException(String message) {
		super(message);
	}

	public StarAppException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
