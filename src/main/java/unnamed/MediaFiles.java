/*
 * Bridges app storage and Android's media providers. It builds photo and video albums either from
 * MediaStore queries or from files under app folders, and tells images from videos by file name.
 * It also copies files into, or removes MediaStore rows for files under, a document tree whose URI
 * is stored in AppLockPreferences. Gallery albums are keyed by MediaStore bucket name, and photos
 * and videos of one bucket can share an album. Albums built from app folders are keyed by media
 * type. Tree operations turn a file path into tree segments through extractRelativePath, which
 * depends on the stored sd card name.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;
import android.provider.MediaStore;

import com.google.android.utils.MyUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

public class MediaFiles {
	/**
	 * Copies src into a new file called name inside the stored tree, under the folders of path
	 * that lie below the sd card root, creating each missing folder on the way. Example: path
	 * /storage/sd1/DCIM/Camera with sd card name sd1 walks DCIM, then Camera. Any exception, such
	 * as a null tree or a failed createFile, makes the method return false.
	 */
	public static boolean copyFileToUri(Context context, File src, String path, String name) {
		FileChannel src_c = null;
		FileChannel dst_c = null;
		ParcelFileDescriptor target = null;
		try {
			DocumentFile tree =
					DocumentFile.fromTreeUri(context, Uri.parse(AppLockPreferences.getInstance().getTreeUri()));

			String relativePath = extractRelativePath(context, path);
			// A path not under the sd card gives an empty relative path, and the file is then
			// created at the tree root.
			if (!relativePath.isEmpty()) {
				String[] split = relativePath.split("\\/");
				for (int i = 0; i < split.length; i++) {
					String file = split[i];
					DocumentFile doc = tree.findFile(file);
					if (doc == null) {
						// If createDirectory returns null, the next findFile or createFile throws,
						// and the catch turns that into false.
						tree = tree.createDirectory(file);
					} else {
						tree = doc;
					}
				}
			}

			Uri uri = tree.createFile("*/*", name).getUri();
			target = context.getContentResolver().openFileDescriptor(uri, "rw");
			FileDescriptor targetFileDes = target.getFileDescriptor();

			// The channels and the target's descriptor are closed independently, so a failure
			// closing one still closes the others.
			src_c = new FileInputStream(src).getChannel();
			dst_c = new FileOutputStream(targetFileDes).getChannel();
			src_c.transferTo(0, src_c.size(), dst_c);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (src_c != null) {
				try {
					src_c.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (dst_c != null) {
				try {
					dst_c.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (target != null) {
				try {
					target.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Removes MediaStore Files rows whose DATA column equals the file's path. The canonical path
	 * is tried first, and the absolute path stands in when canonicalization throws.
	 */
	public static void deleteMediaStoreEntry(ContentResolver resolver, File file) {
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}

		Uri uri = MediaStore.Files.getContentUri("external");

		// The second delete, by absolute path, runs only when the first removed no rows and the
		// two paths differ, as they can through a symlink.
		if (resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath}) == 0) {
			String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
			}
		}

	}

	/**
	 * Walks the stored tree along the file's path below the sd card root: one segment per folder,
	 * with the file name last, e.g. DCIM/a.jpg gives DCIM then a.jpg. It returns silently as soon
	 * as a segment is not found, and it skips empty segments such as those from a double slash.
	 * Only when the final document exists is the file's MediaStore entry removed. Exceptions are
	 * printed and swallowed.
	 */
	public static void deleteDocumentFile(Context context, File file) {
		try {
			DocumentFile tree =
					DocumentFile.fromTreeUri(context, Uri.parse(AppLockPreferences.getInstance().getTreeUri()));

			String relativePath = extractRelativePath(context, file.getPath());
			if (!relativePath.isEmpty()) {
				for (String i : relativePath.trim().split("\\/")) {
					if (!i.isEmpty()) {
						tree = tree.findFile(i);
						if (tree == null) {
							return;
						}
					}
				}
			}
			if (tree != null && tree.exists()) {
				deleteMediaStoreEntry(context.getContentResolver(), file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads every external image row and groups the rows into albums by bucket display name,
	 * keeping albums in first-seen order. Each album's folder and lastModified come from the item
	 * that created it. A non-numeric id makes Integer.valueOf throw out of this method.
	 */
	public static Vector<MediaAlbum> queryPhotoAlbums(Context context) {
		Vector<MediaAlbum> vector = new Vector<>();
		Vector<String> vector_keys = new Vector<>();

		final String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};

		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, null);

		if (c != null) {
			if (c.moveToFirst()) {
				final int bucketNameColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				final int dataColumn = c.getColumnIndex(MediaStore.Images.Media.DATA);
				final int idColumn = c.getColumnIndex(MediaStore.Images.Media._ID);
				final int displayNameColumn = c.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
				do {
					String key = c.getString(bucketNameColumn);
					String path = c.getString(dataColumn);
					String id = c.getString(idColumn);
					// The name comes from the file path, and the provider's display name is used
					// only if building it throws.
					String name;
					try {
						name = new File(path).getName();
					} catch (Exception e) {
						name = c.getString(displayNameColumn);
						e.printStackTrace();
					}

					// Avoid showing files that are not available anymore
					if (!new File(path).exists()) {
						// Inside a do-while, continue jumps to the moveToNext condition, so the
						// cursor still advances past the skipped row.
						continue;
					}

					MediaItem mediaItem = new MediaItem();
					mediaItem.setDuration(-1);
					mediaItem.setType(".photo");
					mediaItem.setAlbumKey(key);
					mediaItem.setPath(path);
					mediaItem.setFolder(new File(path).getParentFile().getAbsolutePath());
					mediaItem.setLastModified(new File(path).lastModified());
					mediaItem.setId(Integer.valueOf(id));
					mediaItem.setName(name);

					// vector_keys mirrors the keys already in vector, so a known bucket reuses its
					// album; the inner loop adds the item to the album whose non-null key matches.
					if (vector_keys.contains(key)) {
						for (MediaAlbum album : vector) {
							if ((album.getKey() != null) && album.getKey().equals(key)) {
								album.getItems().add(mediaItem);
							}
						}
					} else {
						MediaAlbum album = new MediaAlbum();
						album.setFolder(mediaItem.getFolder());
						album.setKey(key);
						album.setLastModified(mediaItem.getLastModified());
						album.getItems().add(mediaItem);
						vector.add(album);
						vector_keys.add(key);
					}
				} while (c.moveToNext());
			}

			c.close();
		}

		return vector;
	}

	/**
	 * Returns video albums only.
	 */
	public static Vector<MediaAlbum> getVideoAlbums(Context context) {
		return loadVideoAlbums(context, null);
	}

	/**
	 * Adds video albums to vector, or to a new Vector when it is null, and returns it. The keys of
	 * albums passed in are seeded into vector_keys first. So with a Camera photo album passed in,
	 * a Camera video is appended to that album instead of starting a second Camera album.
	 */
	public static Vector<MediaAlbum> loadVideoAlbums(Context context, Vector<MediaAlbum> vector) {
		Vector<String> vector_keys = new Vector<>();
		if (vector == null) {
			vector = new Vector<>();
		} else {
			for (MediaAlbum album : vector) {
				vector_keys.add(album.getKey());
			}
		}

		final String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA,
				MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME};

		Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, null);

		if (c != null) {
			if (c.moveToFirst()) {
				final int bucketNameColumn = c.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				final int dataColumn = c.getColumnIndex(MediaStore.Video.Media.DATA);
				final int idColumn = c.getColumnIndex(MediaStore.Video.Media._ID);
				final int displayNameColumn = c.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
				do {
					String key = c.getString(bucketNameColumn);
					String path = c.getString(dataColumn);
					String id = c.getString(idColumn);
					// Unlike photos, a video's name is taken straight from the provider's display
					// name, and no duration is set.
					String name = c.getString(displayNameColumn);

					// Avoid showing files that are not available anymore
					if (!new File(path).exists()) {
						continue;
					}

					MediaItem mediaItem = new MediaItem();
					mediaItem.setType(".video");
					mediaItem.setAlbumKey(key);
					mediaItem.setPath(path);
					mediaItem.setFolder(new File(path).getParentFile().getAbsolutePath());
					mediaItem.setLastModified(new File(path).lastModified());
					mediaItem.setId(Integer.parseInt(id));
					mediaItem.setName(name);

					if (vector_keys.contains(key)) {
						for (MediaAlbum album : vector) {
							if ((album.getKey() != null) && album.getKey().equals(key)) {
								album.getItems().add(mediaItem);
							}
						}
					} else {
						MediaAlbum album = new MediaAlbum();
						album.setFolder(mediaItem.getFolder());
						album.setKey(key);
						album.setLastModified(mediaItem.getLastModified());
						album.getItems().add(mediaItem);
						vector.add(album);
						vector_keys.add(key);
					}

				} while (c.moveToNext());

			}

			c.close();
		}

		return vector;
	}

	/**
	 * When decryption is requested and paths are encrypted, the name is first translated with
	 * MyUtils.getVaultFileName. A name containing the encoded photo marker counts as an image;
	 * otherwise only the lowercase extensions match, so a.jpg is an image and a.JPG is not.
	 */
	public static boolean isImageFile(File file, boolean isRequiredToDecrypt) {

		String filename = file.getName();
		if (isRequiredToDecrypt) {
			if (PathUtils.isEncrypted()) {
				filename = MyUtils.getVaultFileName(file.getName());
			}
		}

		if (filename.contains(PathUtils.encodeName(".photo", isRequiredToDecrypt))) {
			return true;
		} else {
			return filename.endsWith(".png") || filename.endsWith(".jpg") || filename.endsWith(".jpeg") ||
					filename.endsWith(".gif") || filename.endsWith(".bmp") || filename.endsWith("webp");
		}
	}

	/**
	 * Same flow as isImageFile, using the video marker. The extension test accepts all-lowercase
	 * or all-uppercase forms only, so b.mp4 and b.MP4 match and b.Mp4 does not.
	 */
	public static boolean isVideoFile(File file, boolean isRequiredToDecrypt) {
		String filename = file.getName();
		if (isRequiredToDecrypt) {
			if (PathUtils.isEncrypted()) {
				filename = MyUtils.getVaultFileName(file.getName());
			}
		}

		if (filename.contains(PathUtils.encodeName(".video", isRequiredToDecrypt))) {
			return true;
		} else {
			return filename.endsWith(".3gp") || filename.endsWith(".3GP") || filename.endsWith(".mp4") || filename.endsWith(".MP4") ||
					filename.endsWith(".webm") || filename.endsWith(".WEBM") || filename.endsWith(".mkv") || filename.endsWith(".MKV") ||
					filename.endsWith(".ts") || filename.endsWith(".TS") || filename.endsWith(".mov") || filename.endsWith(".MOV") ||
					filename.endsWith(".avi") || filename.endsWith(".AVI");
		}
	}

	// Lists the media files of the given type under dir, subfolders included
	public static ArrayList<File> listMediaFiles(File dir, String media_type, boolean isRequiredToDecrypt) {
		// A null dir, or one whose entries cannot be listed, gives an empty list.
		if (dir == null || dir.listFiles() == null) {
			return new ArrayList<>();
		}
		ArrayList<File> vector = new ArrayList<>();
		LinkedList<File> searchedList;
		searchedList = new LinkedList<>();
		searchedList.addAll(Arrays.asList(dir.listFiles()));
		// Breadth-first walk: the queue starts with dir's entries, files are tested as they leave
		// it, and each subdirectory appends its own entries to the end. A media type other than
		// .photo or .video matches nothing.
		while (!searchedList.isEmpty()) {
			dir = searchedList.remove();
			if (!dir.isDirectory()) {
				if (".photo".equals(media_type) && isImageFile(dir, isRequiredToDecrypt)) {
					vector.add(dir);
				} else if (".video".equals(media_type) && isVideoFile(dir, isRequiredToDecrypt)) {
					vector.add(dir);
				}
			} else {
				searchedList.addAll(Arrays.asList(dir.listFiles()));
			}
		}
		return vector;
	}

	/**
	 * Builds the intruder album from image files under the intruder folder, without name
	 * decryption. buildMediaItem keys each item by its type, so every item joins a single album
	 * keyed .photo. That album is returned, or an empty MediaAlbum when the folder is missing or
	 * yields no item.
	 */
	public static MediaAlbum getIntruderPhotos() {
		MediaAlbum mediaAlbum = new MediaAlbum();
		Vector<MediaAlbum> vector = new Vector<>();
		File dir = new File(PathUtils.resolvePath("/dont_remove/.intruder/"));
		if (!dir.exists()) {
			return mediaAlbum;
		}

		ArrayList<File> vector_photos = listMediaFiles(dir, ".photo", false);
		for (File file : vector_photos) {
			MediaItem mediaItem = buildMediaItem(file, ".photo", false);
			if (mediaItem != null) {
				boolean found = false;
				for (MediaAlbum mediaAlbum1 : vector) {
					if (mediaAlbum1.getKey().equals(mediaItem.getAlbumKey())) {
						mediaAlbum1.addItem(mediaItem);
						found = true;
					}
				}
				if (!found) {
					MediaAlbum album = new MediaAlbum();
					album.setKey(mediaItem.getAlbumKey());
					album.addItem(mediaItem);
					album.setLastModified(mediaItem.getLastModified());
					vector.add(album);
				}
			}
		}


		return (!vector.isEmpty()) ? vector.get(0) : mediaAlbum;
	}

	public static Vector<MediaAlbum> getPhotoAlbums(Context context) {
		return queryPhotoAlbums(context);
	}

	/**
	 * Handles GET_GALLERY_PHOTO, GET_GALLERY_VIDEO and GET_GALLERY_PHOTO_AND_VIDEO; the last
	 * queries photos first, then merges videos into the same vector. Any other type, an empty
	 * result, or an exception such as a non-numeric media id ends in onFailure. onSuccess
	 * therefore only ever receives a non-empty vector.
	 */
	public static void loadGalleryMedia(Context context, String type, MediaCallback mediaCallback) {
		try {
			Vector<MediaAlbum> mediaAlbumVector = null;
			if ("GET_GALLERY_PHOTO".equals(type)) {
				mediaAlbumVector = queryPhotoAlbums(context);
			} else if ("GET_GALLERY_VIDEO".equals(type)) {
				mediaAlbumVector = getVideoAlbums(context);
			} else if ("GET_GALLERY_PHOTO_AND_VIDEO".equals(type)) {
				mediaAlbumVector = queryPhotoAlbums(context);
				mediaAlbumVector = loadVideoAlbums(context, mediaAlbumVector);
			}
			if (mediaAlbumVector == null || mediaAlbumVector.isEmpty()) {
				mediaCallback.onFailure();
			} else {
				mediaCallback.onSuccess(mediaAlbumVector);
			}
		} catch (Exception e) {
			mediaCallback.onFailure();
		}
	}

	/**
	 * Like getVideoAlbums, this returns video albums only.
	 */
	public static Vector<MediaAlbum> getGalleryVideoAlbums(Context context) {
		return getVideoAlbums(context);
	}

	/**
	 * Collects vault files for each requested media type, choosing the vault folder by
	 * PathUtils.isEncrypted and decrypting names where needed. Albums are keyed by item type, so
	 * the result holds one album per distinct type that yielded items, in the order the types are
	 * given.
	 */
	public static Vector<MediaAlbum> getVaultMedia(String... mediaTypes) {
		Vector<MediaAlbum> vector = new Vector<>();

		File dir;
		if (PathUtils.isEncrypted()) {
			dir = new File(PathUtils.resolvePath("/ZG9udF9yZW1vdmU=/.vault/"));
		} else {
			dir = new File(PathUtils.resolvePath("/dont_remove/.vault/"));
		}

		for (String media_type : mediaTypes) {
			ArrayList<File> vector_photos = listMediaFiles(dir, media_type, true);
			for (File file : vector_photos) {
				MediaItem mediaItem = buildMediaItem(file, media_type, true);
				if (mediaItem != null) {
					boolean found = false;
					for (MediaAlbum mediaAlbum1 : vector) {
						if (mediaAlbum1.getKey().equals(mediaItem.getAlbumKey())) {
							mediaAlbum1.addItem(mediaItem);
							found = true;
						}
					}
					if (!found) {
						MediaAlbum album = new MediaAlbum();
						album.setKey(mediaItem.getAlbumKey());
						album.addItem(mediaItem);
						album.setLastModified(mediaItem.getLastModified());
						vector.add(album);
					}
				}
			}
		}
		return vector;
	}

	/**
	 * Returns null instead of throwing on any failure, e.g. a null type or a file without a
	 * grandparent folder, and the callers here skip null items. The folder is the decoded name of
	 * the grandparent directory: /x/Trip/.photo/a.jpg gives Trip, passed through
	 * PathUtils.decodeFolderName. The album key is the item's type.
	 */
	public static MediaItem buildMediaItem(File file, String type, boolean isVault) {
		MediaItem mediaItem;
		try {
			mediaItem = new MediaItem();
			if (type.equals(".photo")) {
				mediaItem.setType(".photo");
				mediaItem.setDuration(-1);
			} else if (".video".equals(type)) {
				mediaItem.setType(".video");
			}

			String f = new File(file.getParentFile().getAbsolutePath()).getParentFile().getAbsolutePath();
			mediaItem.setPath(file.getAbsolutePath());
			mediaItem.setFolder(PathUtils.decodeFolderName(f.substring(f.lastIndexOf("/") + 1)));
			mediaItem.setAlbumKey(mediaItem.getType());

			String name = file.getName();
			// Vault names go through MyUtils.getVaultFileName only when paths are encrypted; every
			// name is then passed to PathUtils.decodeFileName.
			if (isVault) {
				if (PathUtils.isEncrypted()) {
					name = MyUtils.getVaultFileName(file.getName());
				}
			}
			mediaItem.setName(PathUtils.decodeFileName(name));
			mediaItem.setSize(file.length());
			mediaItem.setLastModified(file.lastModified());
		} catch (Exception e) {
			return null;
		}
		return mediaItem;
	}

	/**
	 * Returns the part of path after the first occurrence of the sd card name, minus one leading
	 * character, e.g. "/storage/sd1/DCIM/a.jpg" with "sd1" gives "DCIM/a.jpg"; a path without the
	 * name, or any exception, gives "".
	 */
	public static String extractRelativePath(Context context, String path) {
		String relativePath;
		try {
			String name = AppLockPreferences.getInstance().getSdcardName();
			try {
				int index = path.indexOf(name);
				relativePath = index < 0 ? "" : path.substring(index + name.length()).trim();
			} catch (Exception ignored) {
				relativePath = "";
			}
			if (relativePath.length() > 0) {
				return relativePath.substring(1).trim();
			} else {
				return relativePath;
			}
		} catch (Exception ignored) {
		}
		return "";
	}

}
