/*
 * Immutable wrapper that keeps one ThemeIconHolder in a final field.
 */
package app.iconpack;

import app.theme.icon.ThemeIconHolder;

public final class IconPackageHolder {
	public final ThemeIconHolder info;

	public IconPackageHolder(ThemeIconHolder info) {
		this.info = info;
	}
}
