/*
 * Fixed pairing of an image id with its file path.
 */
package app.albums;

public final class ImageItem {
	public final int imageId;
	public final String imagePath;
	
	public ImageItem(int imageid, String path){
		imageId	= imageid;
		imagePath = path;
	}
}
