package com.brarerio.airfight.Main.mi;

public final class BuildConfig {

	public final static boolean DEBUG = false;
		
}
