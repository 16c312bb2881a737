/*
 * Builds five small preview images of the photo filters offered by FilterPickerActivity and places
 * them in that activity's preview ImageViews. The task reads the activity's 50×50 thumbnailBitmap
 * and writes filterPreview1 through filterPreview5, so both must be set before it runs; the
 * activity starts it at the end of onCreate. doInBackground does no pixel work on the background
 * thread itself: it posts one Runnable to the UI thread. That Runnable fills the previews in turn
 * with the unchanged thumbnail, then grayscale, sepia, posterized and cyan-tinted copies, and
 * darkens each of the last four with the same radial vignette. The filter code matches the
 * full-size versions in the activity's click handlers.
 */
package com.cyvitia.controllers.takephoto.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Started once from FilterPickerActivity.onCreate. The activity keeps the returned task so that
 * confirming a filter can cancel it.
 */
final class FilterGeneratorTask extends AsyncTask<Void, Integer, Void> {

    /**
     * The activity whose thumbnail is read and whose preview views are filled. Those fields are
     * package-private, which lets this class in the same package reach them directly.
     */
    final FilterPickerActivity activity;
    
    FilterGeneratorTask (FilterPickerActivity activity){
        this.activity = activity;
    }
    
    @Override
    protected final Void doInBackground(Void... params) {        
        // Everything below runs inside runOnUiThread, because ImageViews may only be touched from
        // the UI thread. As a result the pixel loops also execute there, and doInBackground
        // returns as soon as the Runnable is posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                
                // Normal
                activity.filterPreview1.setImageBitmap(activity.thumbnailBitmap);

                // Grayscale with vignette
                {
                  Bitmap bmp = activity.thumbnailBitmap;
                  // Writes go to a fresh bitmap of the same size and config, so the shared
                  // thumbnail stays unchanged for the filters that follow.
                  Bitmap dest = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                  
                  int w = bmp.getWidth();
                  int h = bmp.getHeight();
                    
                  int A, R, G, B;
                  int gray;
                        
                  // Visits every pixel column by column. Each step reads from bmp and writes the
                  // same (x, y) in dest, so the order of the two loops does not change the result.
                  for(int x = 0; x < w; ++x) {
                    for(int y = 0; y < h; ++y) {
                      A = Color.alpha(bmp.getPixel(x, y));
                      R = Color.red(bmp.getPixel(x, y));
                      G = Color.green(bmp.getPixel(x, y));
                      B = Color.blue(bmp.getPixel(x, y));
                      // Uses luma weights that sum to 1.0, so gray stays within 0..255. The cast
                      // truncates: R=200, G=100, B=50 gives 59.8+58.7+5.7=124.2, so 124. Alpha is
                      // carried over unchanged.
                      gray = (int) ((0.299*R + 0.587*G + 0.114*B));
                      
                      dest.setPixel(x, y, Color.argb(A, gray, gray, gray));
                    }
                  }
                
                  // The radius is the width divided by 1.45 in floating point, while the centre
                  // below uses integer division. For the 50×50 thumbnail the centre is (25,25) and
                  // the radius is about 34.48, just under the corner distance of about 35.36, so
                  // under CLAMP the corners reach full black.
                  float grad_radius = (float) (dest.getWidth() / 1.45);
                  
                  RadialGradient gradient;
                  
                  // The gradient runs from fully transparent black at the centre to opaque black
                  // at the radius. CLAMP keeps opaque black everywhere beyond it.
                  gradient = new RadialGradient(dest.getWidth() / 2,
                                                  dest.getHeight() / 2,
                                                  grad_radius,
                                                  0x00000000,
                                                  0xff000000,
                                                  Shader.TileMode.CLAMP);
                  // Paint the vignette on a new image
                  Canvas canvas = new Canvas(dest);
                  // Uses the default SRC_OVER mode, laying black at alpha 1 of 255 over the whole
                  // image.
                  canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                  
                  Paint paint = new Paint();
                  paint.setAntiAlias(true);
                  paint.setColor(0xff000000);
                  paint.setShader(gradient);
                  
                  Rect rect = new Rect(0, 0, dest.getWidth(), dest.getHeight());
                  RectF rect_f = new RectF(rect);
                  
                  // Draws the gradient over the whole bitmap, darkening each pixel more the
                  // farther it lies from the centre.
                  canvas.drawRect(rect_f, paint);
                  
                  // Take the vignette and remove everywhere else
                  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                  // The bitmap is drawn back onto its own canvas with SRC_IN, which keeps the
                  // drawn colour only where the existing pixels carry alpha.
                  canvas.drawBitmap(dest, rect, rect, paint);
                  
                  activity.filterPreview2.setImageBitmap(dest);
                }
                
                
                // Sepia
                {
                  Bitmap bmp = activity.thumbnailBitmap;
                  int w = bmp.getWidth();
                  int h = bmp.getHeight();
                  Bitmap bmpSrc = bmp;
                  // bmpSrc is only another name for the thumbnail; bmpSrc2 is the new bitmap that
                  // receives the sepia output.
                  Bitmap bmpSrc2 = Bitmap.createBitmap(w, h, bmpSrc.getConfig());
                  
                        
                  int A, R, G, B;
                  int gray;
                        
                  for(int x = 0; x < w; ++x) {
                    for(int y = 0; y < h; ++y) {
                      A = Color.alpha(bmpSrc.getPixel(x, y));
                      R = Color.red(bmpSrc.getPixel(x, y));
                      G = Color.green(bmpSrc.getPixel(x, y));
                      B = Color.blue(bmpSrc.getPixel(x, y));
                      // Uses rounded weights 0.3, 0.59 and 0.11, which also sum to 1.0. A warm
                      // offset is then added to each channel.
                      gray = (int) ((0.3*R + 0.59*G + 0.11*B));
                      
                      // Each channel is the gray level plus a fixed offset, capped at 255. Gray
                      // 100 gives (220, 165, 110). Gray 200 gives R 320 and G 265, both capped to
                      // 255, and B 210.
                      R = gray + 120;
                      if(R > 255) R = 255;
                
                      G = gray + 65;
                      if(G > 255) G = 255;
                
                      B = gray + 10;
                      if(B > 255) B = 255;
                
                      bmpSrc2.setPixel(x, y, Color.argb(A, R, G, B));
                    }
                  }

                  
                  // Same vignette steps as the grayscale preview, applied to the sepia copy.
                  float grad_radius = (float) (bmpSrc2.getWidth() / 1.45);
                  
                  RadialGradient gradient;
                  
                  gradient = new RadialGradient(bmpSrc2.getWidth() / 2,
                                                bmpSrc2.getHeight() / 2,
                                                grad_radius,
                                                0x00000000,
                                                0xff000000,
                                                Shader.TileMode.CLAMP);
                  // Paint the vignette on a new image
                  Canvas canvas = new Canvas(bmpSrc2);
                  canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                  
                  Paint paint = new Paint();
                  paint.setAntiAlias(true);
                  paint.setColor(0xff000000);
                  paint.setShader(gradient);
                  
                  Rect rect = new Rect(0, 0, bmpSrc2.getWidth(), bmpSrc2.getHeight());
                  RectF rect_f = new RectF(rect);
                  
                  canvas.drawRect(rect_f, paint);
                  
                  // Take the vignette and remove everywhere else
                  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                  canvas.drawBitmap(bmpSrc2, rect, rect, paint);
                  
                  activity.filterPreview3.setImageBitmap(bmpSrc2);

                }

                
                // PopArt
                {
                  Bitmap bmp = activity.thumbnailBitmap;
                  int w = bmp.getWidth();
                  int h = bmp.getHeight();
                  
                  Bitmap bmpSrc2 = Bitmap.createBitmap(w, h, bmp.getConfig());
                  
                  int A, R, G, B;
                  // An offset of half a 64-wide band, so the modulo steps below round to the
                  // nearest multiple of 64 instead of always rounding down.
                  int half = 32;
                  
                  for(int x=0; x<w; x++){
                    for(int y=0; y<h; y++){
                      
                      // Reads the pixel once and splits it into its channels; alpha passes through
                      // unchanged.
                      int pixel = bmp.getPixel(x,y);
                      A = Color.alpha(pixel);
                      R = Color.red(pixel);
                      G = Color.green(pixel);
                      B = Color.blue(pixel);
                      
                      R += half;
                      // Each channel snaps to one of five levels: 0, 63, 127, 191 or 255. 100
                      // becomes 132, then 128, then 127. 10 becomes 42, then 0, then -1, which is
                      // clamped to 0. 255 becomes 287, then 256, then 255, so the result never
                      // exceeds 255.
                      R -= R % 64;
                      R -= 1;
                      if(R < 0) R = 0;
    
                      G += half;
                      G -= G % 64;
                      G -= 1;
                      if(G < 0) G = 0;
    
                      B += half;
                      B -= B % 64;
                      B -= 1;
                      if(B < 0) B = 0;
    
                      
                      bmpSrc2.setPixel(x, y, Color.argb(A, R, G, B));
                    }
                  }
                  
                  
                  float grad_radius = (float) (bmpSrc2.getWidth() / 1.45);
                  
                  RadialGradient gradient;
                  
                  gradient = new RadialGradient(bmpSrc2.getWidth() / 2,
                                                bmpSrc2.getHeight() / 2,
                                                grad_radius,
                                                0x00000000,
                                                0xff000000,
                                                Shader.TileMode.CLAMP);
                  // Paint the vignette on a new image
                  Canvas canvas = new Canvas(bmpSrc2);
                  canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                  
                  Paint paint = new Paint();
                  paint.setAntiAlias(true);
                  paint.setColor(0xff000000);
                  paint.setShader(gradient);
                  
                  Rect rect = new Rect(0, 0, bmpSrc2.getWidth(), bmpSrc2.getHeight());
                  RectF rect_f = new RectF(rect);
                  
                  canvas.drawRect(rect_f, paint);
                  
                  // Take the vignette and remove everywhere else
                  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                  canvas.drawBitmap(bmpSrc2, rect, rect, paint);
                  
                  // The posterized preview, darkened by the same vignette.
                  activity.filterPreview4.setImageBitmap(bmpSrc2);

                }
                
                
                // Cyan tint
                {
                  Bitmap bmp = activity.thumbnailBitmap;
                  int w = bmp.getWidth();
                  int h = bmp.getHeight();
                  Bitmap bmpSrc = bmp;
                  // Same pipeline as sepia, but the offsets below shift the gray toward
                  // blue-green.
                  Bitmap bmpSrc2 = Bitmap.createBitmap(w, h, bmpSrc.getConfig());
                  
                        
                  int A, R, G, B;
                  int gray;
                        
                  for(int x = 0; x < w; ++x) {
                    for(int y = 0; y < h; ++y) {
                      A = Color.alpha(bmpSrc.getPixel(x, y));
                      R = Color.red(bmpSrc.getPixel(x, y));
                      G = Color.green(bmpSrc.getPixel(x, y));
                      B = Color.blue(bmpSrc.getPixel(x, y));
                      gray = (int) ((0.3*R + 0.59*G + 0.11*B));
                      
                      // Uses cool offsets: gray 100 gives (140, 182, 187). Blue reaches the 255
                      // cap from gray 168 upward, green from 173 and red from 215.
                      R = gray + 40;
                      if(R > 255) R = 255;
                
                      G = gray + 82;
                      if(G > 255) G = 255;
                
                      B = gray + 87;
                      if(B > 255) B = 255;
                
                      bmpSrc2.setPixel(x, y, Color.argb(A, R, G, B));
                    }
                  }

                  
                  float grad_radius = (float) (bmpSrc2.getWidth() / 1.45);
                  
                  RadialGradient gradient;
                  
                  gradient = new RadialGradient(bmpSrc2.getWidth() / 2,
                                                bmpSrc2.getHeight() / 2,
                                                grad_radius,
                                                0x00000000,
                                                0xff000000,
                                                Shader.TileMode.CLAMP);
                  // Paint the vignette on a new image
                  Canvas canvas = new Canvas(bmpSrc2);
                  canvas.drawARGB(0x01, 0x00, 0x00, 0x00);
                  
                  Paint paint = new Paint();
                  paint.setAntiAlias(true);
                  paint.setColor(0xff000000);
                  paint.setShader(gradient);
                  
                  Rect rect = new Rect(0, 0, bmpSrc2.getWidth(), bmpSrc2.getHeight());
                  RectF rect_f = new RectF(rect);
                  
                  canvas.drawRect(rect_f, paint);
                  
                  // Take the vignette and remove everywhere else
                  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                  canvas.drawBitmap(bmpSrc2, rect, rect, paint);
                  
                  // The cyan-tinted preview.
                  activity.filterPreview5.setImageBitmap(bmpSrc2);

                }
            }
        });
        return null; // Mandatory for AsyncTask Class implementation 
    }
    
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Runs only when publishProgress is called, and then shows a short toast each time.
        super.onProgressUpdate(progress);
        // For showing updates while processing, not currently implemented
        Toast.makeText(activity.getApplicationContext(), "Generating filters", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onPostExecute(Void result) {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
