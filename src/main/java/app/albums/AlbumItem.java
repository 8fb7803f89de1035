/*
 * Album record with a fixed id, display name, bucket id and cover path, plus a mutable photo count
 * that starts at one.
 */
package app.albums;

public final class AlbumItem {
	public final int albumId;
	public final String albumName;
	public final String coverPath;
	public final String bucketId;
	public int photoCount=1;
	
	public AlbumItem(int i,String name, String bucketId,String coverPath ) {
		this.albumId = i;
		albumName = name;
		this.bucketId = bucketId;
		this.coverPath = coverPath;
	}
}
