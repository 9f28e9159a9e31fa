package com.google.android.gms.plus;

/** Stand-in for Google+ sign-in: only the names that the client builder is given. */
public class Plus {
	public static final String API = "Plus.API";
	public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
