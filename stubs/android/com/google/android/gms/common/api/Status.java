// Stand-in for Google Play services' Status: the (always successful) outcome of signing out.
package com.google.android.gms.common.api;

public final class Status {}
