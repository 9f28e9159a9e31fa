package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener: the stand-in ads raise no events. */
public abstract class AdListener {
}
