/*
 * Rewrites the EXIF X and Y resolution tags of an image file on disk to the given DPI and saves
 * them into that file. It then reads the tags back and returns true only if the part before the
 * separator of both tags equals the requested values. A file with no X resolution tag, or with a
 * tag in neither the "/" nor the "," form, is still saved but gives false, as does any
 * IOException.
 */
package com.ixlatia.txgj.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class ExifDpiModifier {

    public static boolean modifyDpi(String imagePath, int xDpi, int yDpi) {
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            String xResolution = exifInterface.getAttribute(ExifInterface.TAG_X_RESOLUTION);
            String yResolution = exifInterface.getAttribute(ExifInterface.TAG_Y_RESOLUTION);
            String[] xres;
            String[] yres;
            if (xResolution != null) {
                // In the "/" form the DPI is written over a denominator of one, so "72/1" with xDpi
                // 300 becomes "300/1"; unit 2 means inches. Y is expected to use the same form as
                // X.
                if (xResolution.contains("/")) {
                    xres = xResolution.split("/");
                    yres = yResolution.split("/");
                    exifInterface.setAttribute(ExifInterface.TAG_X_RESOLUTION, xDpi + "/1");
                    exifInterface.setAttribute(ExifInterface.TAG_Y_RESOLUTION, yDpi + "/1");
                    exifInterface.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, String.valueOf(2));
                } else if (xResolution.contains(",")) {
                    xres = xResolution.split(",");
                    yres = yResolution.split(",");
                    exifInterface.setAttribute(ExifInterface.TAG_X_RESOLUTION, xDpi + "," + xres[1]);
                    exifInterface.setAttribute(ExifInterface.TAG_Y_RESOLUTION, yDpi + "," + yres[1]);
                    exifInterface.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, String.valueOf(2));
                }
            }
            // Saving runs even when neither branch above changed anything, so a file without
            // resolution tags is still rewritten.
            exifInterface.saveAttributes();
            String xResolution2 = exifInterface.getAttribute(ExifInterface.TAG_X_RESOLUTION);
            String yResolution2 = exifInterface.getAttribute(ExifInterface.TAG_Y_RESOLUTION);

            if (xResolution2 != null) {
                if (xResolution2.contains("/")) {
                    String[] xres2 = xResolution2.split("/");
                    String[] yres2 = yResolution2.split("/");
                    // The comparison is textual and covers only the first part, so "300/1" matches
                    // xDpi 300 while "600/2" would not, although both stand for 300.
                    if (xres2[0].equals(String.valueOf(xDpi)) && yres2[0].equals(String.valueOf(yDpi))) {

                        return true;
                    }
                } else if (xResolution2.contains(",")) {
                    String[] xres2 = xResolution2.split(",");
                    String[] yres2 = yResolution2.split(",");
                    if (xres2[0].equals(String.valueOf(xDpi)) && yres2[0].equals(String.valueOf(yDpi))) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        return false;
    }

}
