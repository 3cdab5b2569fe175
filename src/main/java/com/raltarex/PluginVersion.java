/*
 * Parses a four-part dotted version string into integers and orders two versions part by part.
 */
package com.raltarex;

import com.zalronor.app.util.Logger;

final class PluginVersion {
	
	final PluginManager manager;

	private int major;

	private int minor;

	private int patch;

	private int build;

	/**
	 * Needs at least four numeric parts and ignores any extra ones. Fewer or non-numeric parts set
	 * every field to -1, so "1.2" becomes -1.-1.-1.-1.
	 */
	public PluginVersion(PluginManager manager, String version) {
		super();
		this.manager = manager;
		try {
			String[] versions = version.split("\\.");
			this.major = Integer.parseInt(versions[0]);
			this.minor = Integer.parseInt(versions[1]);
			this.patch = Integer.parseInt(versions[2]);
			this.build = Integer.parseInt(versions[3]);
		} catch (Exception e) {
			Logger.error("PluginManager", "error for parse version");
			this.major = -1;
			this.minor = -1;
			this.patch = -1;
			this.build = -1;
		}
	}

	public final int compareVersion(PluginVersion version) {
		int major = version.major;
		int minor = version.minor;
		int patch = version.patch;
		int build = version.build;
		if (this.major == major) {
			if (this.minor == minor) {
				if (this.patch == patch) {
					if (this.build == build) {
						return 0;
					} else if (this.build > build) {
						return -1;
					}
				} else if (this.patch > patch) {
					return -1;
				}
			} else if (this.minor > minor) {
				return -1;
			}
		} else if (this.major > major) {
			return -1;
		}
		return 1;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(major).append(".").append(minor).append(".").append(patch).append(".").append(build);
		return builder.toString();
	}

}
