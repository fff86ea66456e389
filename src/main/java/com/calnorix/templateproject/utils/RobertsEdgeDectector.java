/*
 * Computes a Roberts-cross edge map of a bitmap, and offers a static helper that centres a bitmap
 * on a canvas of a given aspect ratio. setSourceImage must come before process, since it records
 * the size and allocates the output bitmap that process fills and getEdgesImage returns. process
 * turns pixels into gray levels, then gives each interior pixel the larger of its two diagonal
 * differences as an opaque gray.
 */
package com.calnorix.templateproject.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RobertsEdgeDectector {
	public static Bitmap crop(Bitmap bm, float ratioWOverH, int maxEdge) {
		int w=0, h=0;
		int srcW = bm.getWidth();
		int srcH = bm.getHeight();
		// The longer source side fixes that edge at maxEdge; for a landscape source with ratio 1.5
		// and maxEdge 900 the result is 900x600.
		if(srcW>srcH){
			w = maxEdge;
			h = (int)((float)w/ratioWOverH);
		}else{
			h = maxEdge;
			w = (int)((float)h*ratioWOverH);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Center the source bitmap on the cropped canvas
		int initialY = (h-srcH)/2;
		int initialX = (w-srcW)/2;
		canvas.drawBitmap(bm, initialX, initialY, null);
		return bitmap;
	}

	private int width;
	private int height;

	private Bitmap edgesImage;
	private Bitmap sourceImage;

	public RobertsEdgeDectector() {

	}

	public Bitmap getEdgesImage() {
		return edgesImage;
	}

	public void process() {

		int sourceWidth = sourceImage.getWidth();
		int sourceHeight = sourceImage.getHeight();
		int size = sourceWidth * sourceHeight;
		int[] pix = new int[sourceWidth * sourceHeight];
		sourceImage.getPixels(pix, 0, sourceWidth, 0, 0, sourceWidth,
				sourceHeight);

		// Create Gray pixels
		int[] pixGray = new int[size];

		for (int i = 0; i < (sourceWidth * sourceHeight); i++) {
			int R = (pix[i] >> 16) & 0xFF;
			int G = (pix[i] >> 8) & 0xFF;
			int B = (pix[i] >> 0) & 0xFF;

			// Weights sum to 1.0, so gray stays within 0..255; alpha is ignored.
			int grayLvl = (int) ((0.33 * R) + (0.56 * G) + (0.11 * B));
			pixGray[i] = grayLvl;
		}

		int[][] edgesMetrix = new int[sourceHeight][sourceWidth];

		// width and height come from setSourceImage and equal the source size read above.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = pixGray[y * sourceWidth + x];

				edgesMetrix[y][x] = p;
			}
		}

		// Extract edges
		pix = new int[sourceWidth * sourceHeight];

		// Border rows and columns are skipped so j+1 and i+1 stay in range; those output pixels
		// stay 0, which shows as black in RGB_565.
		for (int i = 1; i < (sourceHeight - 1); i++) {
			for (int j = 1; j < (sourceWidth - 1); j++) {
				// Gray levels of the 2x2 Roberts cross neighbourhood
				float g0 = edgesMetrix[i][j];
				float g1 = edgesMetrix[i][j + 1];
				float g2 = edgesMetrix[i + 1][j];
				float g3 = edgesMetrix[i + 1][j + 1];

				// Get the absolute for large gradient
				int resH = (int) Math.abs(g0 - g3);
				int resV = (int) Math.abs(g1 - g2);

				// Later iterations only read cells to the right and below, so the overwritten cell
				// is never read again. For g0=200, g3=50, g1=100 and g2=90 the result is 150,
				// giving colour 0xff969696.
				edgesMetrix[i][j] = Math.max(resH, resV);

				int grayLevel = edgesMetrix[i][j];

				// Get ARGB
				int R = grayLevel;
				int G = grayLevel;
				int B = grayLevel;

				int color = 0xff000000;
				color = color | (R << 16);
				color = color | (G << 8);
				color = color | B;

				pix[i * sourceWidth + j] = color;
			}
		}

		edgesImage.setPixels(pix, 0, sourceWidth, 0, 0, sourceWidth,
				sourceHeight);

	}

	public void setSourceImage(Bitmap sourceImage) {
		this.sourceImage = sourceImage;
		this.width = this.sourceImage.getWidth();
		this.height = this.sourceImage.getHeight();

		edgesImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	}

}
