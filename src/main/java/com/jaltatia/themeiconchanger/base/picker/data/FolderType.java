/*
 * Kind of a picker folder: an ordinary one or an aggregate grouping.
 */
package com.jaltatia.themeiconchanger.base.picker.data;

public enum FolderType {
    NORMAL,
    ALL,
    ALL_VIDEOS, //All videos
}
