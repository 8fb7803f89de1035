/*
 * Three download stages. Their ordinals follow declaration order, with Cloud at 0.
 */
package app.iconpack;

public enum DownloadState {
    Cloud, Downloading, Downloaded
}
