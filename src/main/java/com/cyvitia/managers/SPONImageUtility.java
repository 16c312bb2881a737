package com.cyvitia.managers;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyvitia.CyvitiaSingleton;
import com.cyvitia.jsonmodel.ServerSideSettings;

import java.io.ByteArrayOutputStream;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/** Cloud image management - image URLS with sizes and image upload data for multipart POST */
public final class SPONImageUtility {

	public enum SPONImageSize {
		SPON_IMAGE_SIZE_SMALL,
		SPON_IMAGE_SIZE_MEDIUM,
		SPON_IMAGE_SIZE_LARGE
	}
	/**
	 * Returns everything before the last dot: "a/p.png" gives "a/p". With no dot, substring(0, -1)
	 * throws and the input comes back unchanged. A dot in a directory name is also treated as the
	 * cut point.
	 */
	private static String stripExtension (final String str) {
        try {
		    return str.substring(0, str.lastIndexOf('.'));
        } catch (StringIndexOutOfBoundsException e) {
            //do nothing
        }
        return str;
	}
	/**
	 * Build a remote URL from the {@link ServerSideSettings.URLs#getMedia()} base URL obtained from {@link CyvitiaSingleton#getInstance()}'s
	 * {@link CyvitiaSingleton#getUrls()}.
	 * @param size The {@link SPONImageSize}
	 * @param relativePath A path appended to the base URL.
	 * @return A {@link String} containing a URL or null
	 */
	public static String buildImageUrl (final SPONImageSize size, final String relativePath) {	
		String url = null;
		if (!TextUtils.isEmpty(relativePath)) {
			String newRelativePath = null;
			// The size suffix replaces the extension: "a/p.png" at MEDIUM becomes "a/p-440.jpg". A
			// null size throws NullPointerException at the switch.
			switch (size) {
			case SPON_IMAGE_SIZE_SMALL:
				newRelativePath = stripExtension(relativePath) + "-110.jpg";
				break;
			case SPON_IMAGE_SIZE_MEDIUM:
				newRelativePath = stripExtension(relativePath) + "-440.jpg";
				break;
			case SPON_IMAGE_SIZE_LARGE:
				newRelativePath = stripExtension(relativePath) + "-500.jpg";
				break;
			default:
				newRelativePath = stripExtension(relativePath) + "-110.jpg";
				break;
			}
			ServerSideSettings.URLs urls = CyvitiaSingleton.getInstance().getUrls();
			if (urls != null) {
				// Plain concatenation with no separator added. Returns null for an empty path or
				// when no URLs are loaded.
				url = urls.getMedia() + newRelativePath;
			}
		}
		return url;
	}
	/**
	 * Builds a multipart header entry to be used with JPEG data. 
	 * @param image A {@link Bitmap} from which the JPEG will be derived
	 * @return A {@link HttpEntity}&lt;{@link ByteArrayResource}&gt; containing the JPEG data
	 */
	public static HttpEntity<ByteArrayResource> toUploadEntity (final Bitmap image) {
		ByteArrayOutputStream imgB = new ByteArrayOutputStream();
		// Quality 100, so uploads are larger than the quality 75 bytes used for the filter
		// handoff.
		image.compress(Bitmap.CompressFormat.JPEG, 100, imgB);
		
		// Spring writes a multipart part as a file upload only when the resource reports a
		// filename. A plain ByteArrayResource reports none.
		ByteArrayResource resource = new ByteArrayResource(imgB.toByteArray()) {
			@Override
			public String getFilename() {
				return "cyvitia-upload.jpg";
			}
		};
		
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.IMAGE_JPEG);
		HttpEntity<ByteArrayResource> requestEntity = new HttpEntity<ByteArrayResource>(resource, headers);	
		return requestEntity;
	}

}
